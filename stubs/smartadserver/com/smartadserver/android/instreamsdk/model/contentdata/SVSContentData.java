// Stand-in for the Smart AdServer instream SDK's content data: what the app tells about the content
// (ids, title, type, category, duration, season and episode, provider, distributor, tags, CMS id),
// kept as given, each value may be null. Java, as the app calls its builder's setters by name with
// nulls.
package com.smartadserver.android.instreamsdk.model.contentdata;

public final class SVSContentData {
    public final String contentID, contentTitle, videoContentType, videoContentCategory, videoContentRating;
    public final String contentProviderID, contentProviderName, videoContentDistributorID, videoContentDistributorName;
    public final String externalContentID, videoCMSID;
    public final Integer videoContentDuration, videoSeasonNumber, videoEpisodeNumber;
    public final String[] videoContentTags;

    private SVSContentData(Builder b) {
        contentID = b.contentID;
        contentTitle = b.contentTitle;
        videoContentType = b.videoContentType;
        videoContentCategory = b.videoContentCategory;
        videoContentRating = b.videoContentRating;
        contentProviderID = b.contentProviderID;
        contentProviderName = b.contentProviderName;
        videoContentDistributorID = b.videoContentDistributorID;
        videoContentDistributorName = b.videoContentDistributorName;
        externalContentID = b.externalContentID;
        videoCMSID = b.videoCMSID;
        videoContentDuration = b.videoContentDuration;
        videoSeasonNumber = b.videoSeasonNumber;
        videoEpisodeNumber = b.videoEpisodeNumber;
        videoContentTags = b.videoContentTags == null ? null : b.videoContentTags.clone();
    }

    public static final class Builder {
        private String contentID, contentTitle, videoContentType, videoContentCategory, videoContentRating;
        private String contentProviderID, contentProviderName, videoContentDistributorID, videoContentDistributorName;
        private String externalContentID, videoCMSID;
        private Integer videoContentDuration, videoSeasonNumber, videoEpisodeNumber;
        private String[] videoContentTags;

        public Builder setContentID(String v) { contentID = v; return this; }
        public Builder setContentTitle(String v) { contentTitle = v; return this; }
        public Builder setVideoContentType(String v) { videoContentType = v; return this; }
        public Builder setVideoContentCategory(String v) { videoContentCategory = v; return this; }
        public Builder setVideoContentDuration(int v) { videoContentDuration = v; return this; }
        public Builder setVideoSeasonNumber(int v) { videoSeasonNumber = v; return this; }
        public Builder setVideoEpisodeNumber(int v) { videoEpisodeNumber = v; return this; }
        public Builder setVideoContentRating(String v) { videoContentRating = v; return this; }
        public Builder setContentProviderID(String v) { contentProviderID = v; return this; }
        public Builder setContentProviderName(String v) { contentProviderName = v; return this; }
        public Builder setVideoContentDistributorID(String v) { videoContentDistributorID = v; return this; }
        public Builder setVideoContentDistributorName(String v) { videoContentDistributorName = v; return this; }
        public Builder setVideoContentTags(String[] v) { videoContentTags = v; return this; }
        public Builder setExternalContentID(String v) { externalContentID = v; return this; }
        public Builder setVideoCMSID(String v) { videoCMSID = v; return this; }

        public SVSContentData build() {
            return new SVSContentData(this);
        }
    }
}
