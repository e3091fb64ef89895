// Stand-in for the Smart AdServer instream SDK's ad player configuration: it keeps the publisher
// options the app sets (server-side ad rules, VPAID); no ad player reads them here. Java, as the app
// calls its setters by name.
package com.smartadserver.android.instreamsdk.model.adplayerconfig;

public class SVSAdPlayerConfiguration {
    private final PublisherOptions publisherOptions = new PublisherOptions();

    public PublisherOptions getPublisherOptions() {
        return publisherOptions;
    }

    public static class PublisherOptions {
        private boolean enableSSAR;
        private boolean enableVPAID;

        public void setEnableSSAR(boolean enable) {
            enableSSAR = enable;
        }

        public boolean isEnableSSAR() {
            return enableSSAR;
        }

        public void setEnableVPAID(boolean enable) {
            enableVPAID = enable;
        }

        public boolean isEnableVPAID() {
            return enableVPAID;
        }
    }
}
