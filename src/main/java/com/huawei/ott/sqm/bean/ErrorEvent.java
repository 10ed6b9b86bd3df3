/*
 * Mutable holder for one error event report with seventeen string fields covering the device,
 * client, session, subscriber, service, source and error details. Only the event type and
 * timestamp can be read back here, so the other fields are write-only through this class. Two
 * nested interfaces supply string constants: readable labels for the event type and digit codes
 * for the error source. Nothing is validated; each setter overwrites its field and unset fields
 * stay null.
 */
package com.huawei.ott.sqm.bean;

public class ErrorEvent {

    private String accessType;
    private String clientVersion;
    private String deviceId;
    private String deviceModel;
    private String deviceSupplier;
    private String errorCode;
    private String errorEventType;
    private String errorMessage;
    private String errorSource;
    private String interfaceName;
    private String serviceType;
    private String sessionId;
    private String sourceIP;
    private String subscriberId;
    private String subService;
    private String url;
    /**
     * Stored as a string, so its format is whatever the caller supplies.
     */
    private String timestamp;

    /* interface for ErrorEvent type */
    public interface ErrorEventType {
        public static final String DEVICE_INTERNAL_ERROR = "Device Internal Error";
        public static final String DRM_ERROR = "DRM Error";
        public static final String ERROR_MESSAGE_POPUP = "Error Message Popup";
        public static final String INITIALIZATION_ERROR = "Initialization Error";
        public static final String LOGIN_ERROR = "Login Error";
        public static final String MEDIA_INTERRUPTION = "Media Interruption";
        public static final String MEDIA_PERFORMANCE_INDICATOR = "Media Performance Indicator";
        public static final String MEDIA_START_ERROR = "Media Start Error";
        public static final String NETWORK_CHANGE = "Network Change";
    }

    /* interface for ErrorEvent Source */
    public interface ErrorSource {
        /**
         * Source codes are digit strings, not ints, so they must be compared as strings.
         */
        public static final String HMS = "1";
        public static final String EPG = "2";
        public static final String MULTICAST = "3";
        public static final String OTHER = "4";
    }

    /**
     * One of the two fields that can be read back from this class.
     */
    public String getErrorEventType() {
        return errorEventType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setAccessType(String accessType) {
        this.accessType = accessType;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceSupplier(String deviceSupplier) {
        this.deviceSupplier = deviceSupplier;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorEventType(String errorEventType) {
        this.errorEventType = errorEventType;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setErrorSource(String errorSource) {
        this.errorSource = errorSource;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSourceIP(String sourceIP) {
        this.sourceIP = sourceIP;
    }

    public void setSubService(String subService) {
        this.subService = subService;
    }

    public void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * The setter name uses "URL" while the field is url; it stores the value unchanged.
     */
    public void setURL(String url) {
        this.url = url;
    }
}
