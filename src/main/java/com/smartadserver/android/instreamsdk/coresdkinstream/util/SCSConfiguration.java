package com.smartadserver.android.instreamsdk.coresdkinstream.util;

import android.content.Context;
import android.location.Location;
import android.util.Log;
import android.webkit.URLUtil;

import com.smartadserver.android.instreamsdk.coresdkinstream.components.remoteconfig.SCSRemoteConfigManager;

import appcontext.AppContextHolder;

import logging.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import configlistener.ConfigurationListener;
import configlistener.RemoteConfigListener;
import configverbose.ConfigurationVerbose;

public class SCSConfiguration implements RemoteConfigListener {

    /**
     * Defines a new kind of exception for configurations.
     */
    public class ConfigurationException extends RuntimeException {
        public ConfigurationException(String msg) {
            super(msg);
        }
    }

    /**
     * The TAG for logging.
     */
    public static final String TAG = SCSConfiguration.class.getSimpleName();
    /**
     * Whether the SDK is enabled.
     */
    public boolean enabled = false;
    /**
     * Defines if the application is running in test mode.
     */
    public boolean testMode = false;
    /**
     * Defines the current location of the device.
     */
    public Location location = null;
    /**
     * The user agent.
     */
    public String userAgent = null;
    /**
     * Defines the base url for Ad Calls.
     * Default value is https://mobile.smartadserver.com
     */
    public String baseUrl = "https://mobile.smartadserver.com";
    /**
     * Defines alternate base url for Ad Calls.
     */
    public String alternateBaseUrl = null;
    /**
     * The site ID for the application, set upon initialization of the SDK.
     */
    public int siteId = 0;
    /**
     * Defines the network identifier.
     */
    public int networkId = 0;

    /**
     * Defines the POST parameters of the SDK.
     */
    public HashMap<String, Object> postParameters = new HashMap<>();

    /**
     * Defines the GET parameters of the SDK.
     */
    public HashMap<String, String> getParameters = new HashMap<>();

    /**
     * Indicates whether SDK update is available (just a warning)
     */
    public boolean newerSdkAvailable = false;
    /**
     * The remote SCSRemoteConfigManager, set upon initialization of the SDK.
     */
    public SCSRemoteConfigManager remoteConfigManager;

    /**
     * Default constructor.
     */
    public SCSConfiguration() {
    }

    /**
     * Returns the location of the device.
     *
     * @return the location
     */
    public Location getLocation() {
        return location;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (!(obj instanceof SCSConfiguration)) return false;

        SCSConfiguration that = (SCSConfiguration) obj;

        // alternateBaseUrl, both parameter maps, newerSdkAvailable and remoteConfigManager are not
        // compared; hashCode uses the same seven fields so the two stay consistent.
        return enabled == that.enabled &&
                testMode == that.testMode &&
                siteId == that.siteId &&
                networkId == that.networkId &&
                (location != null ? location.equals(that.location) : that.location == null) &&
                (userAgent != null ? userAgent.equals(that.userAgent) : that.userAgent == null) &&
                (baseUrl != null ? baseUrl.equals(that.baseUrl) : that.baseUrl == null);
    }

    /**
     * Initializes the SDK and populates the remoteConfigManager.
     *
     * @param context             a valid Application Context
     * @param siteId              the site ID, must be greater than 0.
     * @param remoteConfigManager the internal SCSRemoteConfigManager
     * @throws ConfigurationException Thrown if the site ID is invalid.
     */
    public synchronized void initialize(Context context, int siteId, SCSRemoteConfigManager remoteConfigManager) throws ConfigurationException {
        // Checked before anything is stored, so an invalid site id leaves the previous state
        // untouched.
        if (siteId <= 0) {
            throw new ConfigurationException("Invalid siteID: must be > 0.");
        }

        // registers the application context
        AppContextHolder.setApplicationContext(context);

        this.siteId = siteId;
        this.remoteConfigManager = remoteConfigManager;

        // Must follow the assignments above: requestConfiguration does nothing while
        // remoteConfigManager is null.
        loadConfiguration(siteId);
    }

    /**
     * Load/Request a full configuration
     *
     * @param siteId the site id
     */
    public void loadConfiguration(int siteId) {
        requestConfiguration(siteId, false);
    }

    @Override
    public int hashCode() {
        // Must list exactly the fields compared in equals; the primitives are boxed into the
        // array.
        return Arrays.hashCode(new Object[]{enabled, testMode, location, userAgent, baseUrl, siteId, networkId});
    }

    /**
     * Asks the remote configuration manager to update this instance's configuration
     *
     * @param siteId the unique id of the site configuration
     * @param force  forwarded to the remote configuration manager
     */
    public void requestConfiguration(int siteId, boolean force) {
        // Without a manager the request is dropped silently, with no error and no retry.
        if (remoteConfigManager != null) {
            remoteConfigManager.fetchConfiguration(siteId, force);
        }
    }

    /**
     * Returns the Get parameters map, used to custom Ad calls.
     *
     * @return the map of key/values for Get parameters
     */
    public Map<String, String> getGetParameters() {
        // Returns the live map, not a copy; caller changes are kept, but a remote update can
        // overwrite keys it also sends.
        return getParameters;
    }

    /**
     * Returns the Post parameters map, used to custom Ad calls.
     *
     * @return the map of key/values for Post parameters
     */
    public Map<String, Object> getPostParameters() {
        // Returns the live map; a remote update carrying post parameters replaces the field, so a
        // reference held from here stops reflecting the configuration.
        return postParameters;
    }

    /**
     * Returns the base url used to call ads.
     *
     * @return the base url used to call ads.
     */
    public String getBaseUrl() {
        // A non-empty alternateBaseUrl always wins over baseUrl.
        return hasAlternateBaseUrl() ? alternateBaseUrl : baseUrl;
    }

    /**
     * Returns the user agent.
     *
     * @return the user agent, or null if not set
     */
    public String getUserAgent() {
        return userAgent;
    }

    /**
     * Return the list of IAB Frameworks in a string format: 1,2 or 4,5,6
     *
     * @param IABTcfAvailable if false, the frameworks 1 and 2 are removed from the list.
     * @return the list of IAB Frameworks in a string format: 1,2 or 4,5,6
     */
    public String getIabFrameworks(boolean IABTcfAvailable) {

        try {
            if (postParameters.containsKey("iabFrameworks")) {

                // Copies the stored list so removeAll below never alters postParameters; a value
                // that is not an ArrayList throws ClassCastException, which the catch turns into
                // null.
                ArrayList<Integer> iabFramework = new ArrayList<>((ArrayList<Integer>) postParameters.get("iabFrameworks"));

                if (!IABTcfAvailable) {
                    iabFramework.removeAll(Arrays.asList(1, 2));
                }
                // Strips brackets and spaces from List.toString: [1, 2, 5] gives "1,2,5", or "5"
                // when IABTcfAvailable is false; a list emptied by the removal gives "".
                return iabFramework.toString().replace("[", "").replace("]", "").replace(" ", "");
            }
        } catch (Exception ignored) {
        }
        // Reached when the key is absent or its value cannot be read as a list of integers.
        return null;
    }

    /**
     * Returns the network id
     *
     * @return the network id
     */
    public int getNetworkId() {
        return networkId;
    }

    /**
     * Returns the site id (given at initialization time by the application)
     *
     * @return the site id
     */
    public int getSiteId() {
        return siteId;
    }

    /**
     * Returns whether test mode is currently active.
     *
     * @return true if test mode is active
     */
    public boolean isTestMode() {
        return testMode;
    }

    /**
     * Returns true if a remote configuration manager has been set.
     *
     * @return true if the current instance has a remote configuration manager.
     */
    public boolean hasRemoteConfigManager() {
        return remoteConfigManager != null;
    }

    /**
     * Returns true if the sdk is enabled.
     *
     * @return true if the current instance of the SDK is enabled; false otherwise.
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns true if an alternate base url is being used.
     *
     * @return true if an alternate base url is being used
     */
    public boolean hasAlternateBaseUrl() {
        // An empty string counts as no alternate URL.
        return (alternateBaseUrl != null && alternateBaseUrl.length() > 0);
    }

    @Override
    public void onFetchError(Exception exception) {
        Logger.getInstance().logMessage("Unable to fetch remote configuration: " + exception.toString());

        // Invalid configurations are not retried; every other failure schedules another load after
        // 5000 ms, so retries repeat for as long as fetches keep failing this way.
        if (!(exception instanceof SCSRemoteConfigManager.InvalidRemoteConfigException)) {
            // Retry later
            Logger.getInstance().logWithTag(TAG, "configuration fetch failed because of a network error, retrying in 5000ms");
            // Each retry gets its own Timer, so loadConfiguration runs on that timer's thread
            // rather than the caller's.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // siteId is read when the timer fires, so a later initialize with another site
                    // id is the one retried.
                    loadConfiguration(getSiteId());
                }
            }, 5000);
        }
    }

    @Override
    public void onConfigurationUpdated(Map<String, Object> getParametersMap, Map<String, Object> postParametersMap) {
        updateConfiguration(getParametersMap, postParametersMap);
    }

    @Override
    public void setListener(ConfigurationListener listener) {

    }

    /**
     * Updates the configuration parameters with remote configuration parameters dictionary.
     *
     * @param getParametersMap  dictionary of Get parameters coming from the json remote configuration
     * @param postParametersMap dictionary of Post parameters coming from the json remote configuration
     */
    public void updateConfiguration(Map<String, Object> getParametersMap, Map<String, Object> postParametersMap) {
        // Incorrect remote parameters are not tracked here
        applyRemoteConfiguration(getParametersMap, postParametersMap, null, Integer.MAX_VALUE);
    }

    /**
     * Applies remote configuration. Used internally.
     *
     * @param getParametersMap     the GetParametersMap
     * @param postParametersMap    the PostParametersMap
     * @param configurationVerbose the parsing verbose, used for configuration issues tracking
     * @param sdkVersionId         the current SDK version ID
     */
    public void applyRemoteConfiguration(Map<String, Object> getParametersMap, Map<String, Object> postParametersMap, ConfigurationVerbose configurationVerbose, int sdkVersionId) {
        Object obj;

        // Reset on every apply so a warning from an earlier configuration does not linger.
        newerSdkAvailable = false;
        // getParametersMap must be non-null; postParametersMap is never read in this method.
        obj = getParametersMap.get("latestSDKVersionId");
        if (obj instanceof Integer) {
            Integer latestSDKVersionId = (Integer) obj;
            // updateConfiguration passes Integer.MAX_VALUE, so this branch fires only when
            // applyRemoteConfiguration is called directly with a real version id.
            if (latestSDKVersionId > sdkVersionId) {
                newerSdkAvailable = true;
                Log.w("SCSLibrary", "[SmartAdServer] Warning: a newer version of the SDK exists!");

                // Log message if any
                obj = getParametersMap.get("latestSDKMessage");
                if ((obj instanceof String) && !((String) obj).isEmpty()) {
                    Log.w("SCSLibrary", "[SmartAdServer] " + obj);
                }
            }
        }

        // networkId
        Object networkIdObj = getParametersMap.get("networkId");
        // Only a positive Integer is taken; zero, negative or non-Integer values keep the previous
        // networkId and are reported as missing when a verbose is given.
        if (networkIdObj instanceof Integer && (Integer) networkIdObj > 0) {
            networkId = (Integer) networkIdObj;
        } else if (configurationVerbose != null) {
            // networkId is mandatory, report it if missing
            configurationVerbose.reportMissingNetworkId();
        }

        // adCallBaseURL
        obj = getParametersMap.get("adCallBaseURL");
        if (obj instanceof String) {
            // not mandatory
            String baseURL = (String) obj;
            // An empty or invalid URL keeps the previous baseUrl. getBaseUrl still prefers a
            // non-empty alternateBaseUrl over anything set here.
            if (baseURL.length() > 0 && URLUtil.isValidUrl(baseURL)) {
                this.baseUrl = baseURL;
            }
        }

        // adCallAdditionalParameters
        boolean needVerbose;
        obj = getParametersMap.get("adCallAdditionalParameters");
        // When the key is absent both parameter maps are left as they were; a present non-Map
        // value is reported with a null code.
        if (obj instanceof Map) {
            // not mandatory
            @SuppressWarnings("unchecked")
            Map<String, Object> additionalParameters = (Map<String, Object>) obj;

            // postAdditionalParameters
            try {
                Object postObj = additionalParameters.get("post");
                if (postObj instanceof Map) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> postParameters = (Map<String, Object>) postObj;
                    // POST parameters are replaced wholesale by a copy, so keys dropped by the
                    // remote side disappear; GET parameters below are merged instead.
                    this.postParameters = new HashMap<>(postParameters);
                } else if (configurationVerbose != null && postObj != null) {
                    // should be a Map object
                    configurationVerbose.reportInvalidParameters(ConfigurationVerbose.Code.POST);
                }
            } catch (Exception ignored) {
                // post parameters are not mandatory
                if (configurationVerbose != null) {
                    configurationVerbose.reportInvalidParameters(ConfigurationVerbose.Code.POST);
                }
            }
            // /postAdditionalParameters

            // getAdditionalParameters
            try {
                Object getObj = additionalParameters.get("get");
                if (getObj instanceof Map) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> getParameters = (Map<String, Object>) getObj;
                    needVerbose = false;
                    // Entries are merged into the existing map: keys from earlier configurations
                    // survive, and non-String values are skipped while the valid ones are still
                    // applied.
                    for (String key : getParameters.keySet()) {
                        if (getParameters.get(key) instanceof String) {
                            this.getParameters.put(key, (String) getParameters.get(key));
                        } else {
                            // parameter value should be a String
                            needVerbose = true;
                        }
                    }
                    // One report covers all invalid values in this map.
                    if (needVerbose && configurationVerbose != null) {
                        configurationVerbose.reportInvalidParameters(ConfigurationVerbose.Code.GET);
                    }
                } else if (configurationVerbose != null && getObj != null) {
                    // should be a Map object
                    configurationVerbose.reportInvalidParameters(ConfigurationVerbose.Code.GET);
                }
            } catch (Exception ignored) {
                // get parameters are not mandatory
                if (configurationVerbose != null) {
                    configurationVerbose.reportInvalidParameters(ConfigurationVerbose.Code.GET);
                }
            }
            // /getAdditionalParameters

        } else if (obj != null && configurationVerbose != null) {
            // should be a Map object
            configurationVerbose.reportInvalidParameters(null);
        }
        // /adCallAdditionalParameters

        Logger.getInstance().logWithTag(TAG, "configuration successful updated with networkId=" + networkId + " / baseUrl=" + baseUrl);
    }
}
