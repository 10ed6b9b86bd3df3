package com.huawei.ott.sqm;

/**
 * SQM init data class.
 *
 */
public class SQMInitData
{
	/**
	 * Device identifier, custom-defined for a user on the OTT server
	 */
	private String deviceId;
	/**
	 * Device model.
	 */
	private String deviceModel;
	/**
	 * Device supplier. 
	 * NOTE: For a TV box, the "device supplier" is the TV vendor, for example, the STB vendor; 
	 * for a PC,the "device supplier" is the network adapter vendor, for example, Intel wireless network adaptation.
	 */
	private String deviceSupplier;
	/**
	 * Device type. Terminal types are as follows:
	 * <ul>
	 * <li>0:mobile phone</li>
	 * <li>1:PC</li> 
	 * <li>2:PAD</li>
	 * <li>other:TV</li>
	 * </ul>
	 */
	private String deviceType;
	/**
	 * Device system.
	 */
	private String deviceOS;
	/**
	 * Media player version.
	 */
	private String player;
	/**
	 * Client version.
	 */
	private String clientVersion;
	/**
	 * CPU type.
	 */
	private String deviceSoC;
	/**
	 * IP address of a device. The value is a string in decimal format and 30 bytes by default.
	 */
	private String ipAddress;
	/**
	 * IPv4 subnet mask, for example:
	 * <ul>
	 * <li>255.255.255.0</li>
	 * </ul>
	 */
	private String subnetMask;
	/**
	 * Gateway address, for example:
	 * <ul>
	 * <li>192.168.0.0</li>
	 * </ul>
	 */
	private String defaultGateway;
	/**
	 * MAC address of a device. The value cannot exceed 17 bytes.
	 */
	private String macAddress;
	/**
	 * Access type. The following types of access are defined:
	 * <ul>
	 * <li>0: PC</li>
	 * <li>1: Ethernet connection</li>
	 * <li>2: Wi-Fi connection</li>
	 * <li>3: EPON</li>
	 * <li>4: GPON</li>
	 * <li>5: Mobile</li>
	 * <li>6: xDSL</li>
	 * </ul>
	 */
	private String accessType;
	/**
	 * Subscriber account, 30 characters by default.
	 * Custom-defined for a user on the OTT server.
	 */
	private String subscriberId;
	/**
	 * Unique device identifier, 40 characters by default.
	 * Custom-defined for a user on the OTT server.
	 */
	private String logicalDeviceID;
	/**
	 * Authentication server URL. The URL format is as follows: Protocol type ("IP address" or "domain name") Port number/APP name
	 */
	private String authURL;
	/**
	 * EPG server address. The format is as follows: protocol type ("IP address" or "domain name") port number/APP name
	 */
	private String epgIP;
	/**
	 * NTP server address. The display format is as follows: IP address or domain name
	 */
	private String ntpServer;
	/**
	 * DNS server address. The display format is as follows: IP address or domain name
	 */
	private String dnsServer;

	/**
	 * get access type
	 * @return String access type
	 * @see #setAccessType(String)
	 */
	public String getAccessType() {
		// The access type is a numeric code held as a String, e.g. "2" for Wi-Fi.
		return accessType;
	}
	
	/**
	 * get auth url
	 * @return String auth url
	 * @see #setAuthURL(String)
	 */
	public String getAuthURL() {
		return authURL;
	}
	
	/**
	 * get client version
	 * @return String client version
	 * @see #setClientVersion(String)
	 */
	public String getClientVersion() {
		return clientVersion;
	}
	
	/**
	 * get default gateway
	 * @return String default gateway
	 * @see #setDefaultGateway(String)
	 */
	public String getDefaultGateway() {
		return defaultGateway;
	}
	
	/**
	 * get device id
	 * @return String device id
	 * @see #setDeviceId(String)
	 */
	public String getDeviceId() {
		return deviceId;
	}
	
	/**
	 * get device model
	 * @return String device model
	 * @see #setDeviceModel(String)
	 */
	public String getDeviceModel() {
		return deviceModel;
	}

	/**
	 * get device OS
	 * @return String device OS
	 * @see #setDeviceOS(String)
	 */
	public String getDeviceOS() {
		return deviceOS;
	}

	/**
	 * get device SoC
	 * @return String device SoC
	 * @see #setDeviceSoC(String)
	 */
	public String getDeviceSoC() {
		return deviceSoC;
	}

	/**
	 * get device supplier
	 * @return String device supplier
	 * @see #setDeviceSupplier(String)
	 */
	public String getDeviceSupplier() {
		return deviceSupplier;
	}

	/**
	 * get device type
	 * @return String device type
	 * @see #setDeviceType(String)
	 */
	public String getDeviceType() {
		// The device type is a String code. "0", "1" and "2" are phone, PC and PAD, and any other
		// value is read as TV.
		return deviceType;
	}
	
	/**
	 * get dns server
	 * @return String dns server
	 * @see #setDnsServer(String)
	 */
	public String getDnsServer() {
		return dnsServer;
	}
	
	/**
	 * get epg IP
	 * @return String epg IP
	 * @see #setEpgIP(String)
	 */
	public String getEpgIP() {
		return epgIP;
	}
	
	/**
	 * get ip address
	 * @return String ip address
	 * @see #setIpAddress(String)
	 */
	public String getIpAddress() {
		return ipAddress;
	}
	
	/**
	 * get logical device ID
	 * @return String logical device ID
	 * @see #setLogicalDeviceID(String)
	 */
	public String getLogicalDeviceID() {
		return logicalDeviceID;
	}

	/**
	* get mac address
	* @return String mac address
	* @see #setMacAddress(String)
	*/
	public String getMacAddress() {
		return macAddress;
	}

	/**
	 * ntp server
	 * @return String ntp server
	 * @see #setNtpServer(String) 
	 */
	public String getNtpServer() {
		return ntpServer;
	}

	/**
	 * get player info
	 * @return String player info
	 * @see #setPlayer(String)
	 */
	public String getPlayer() {
		return player;
	}

	/**
	 * get subnet mask
	 * @return String subnet mask
	 * @see #setSubnetMask(String)
	 */
	public String getSubnetMask() {
		return subnetMask;
	}
	
	/**
	 * get subscriber id
	 * @return String subscriber id
	 * @see #setSubscriberId(String)
	 */
	public String getSubscriberId() {
		return subscriberId;
	}
	
	/**
	 * set access type
	 * @param accessType String 
	 * @see #getAccessType()
	 */
	public void setAccessType(String accessType) {
		// Stored without checking against the codes 0 to 6.
		this.accessType = accessType;
	}

	/**
	 * set auth URL
	 * @param authURL String
	 * @see #getAuthURL()
	 */
	public void setAuthURL(String authURL) {
		// The URL is stored as given, with no format check.
		this.authURL = authURL;
	}

	/**
	 * set client version
	 * @param clientVersion String
	 * @see #getClientVersion()
	 */
	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	/**
	 * set default gateway 
	 * @param defaultGateway String
	 * @see #getDefaultGateway()
	 */
	public void setDefaultGateway(String defaultGateway) {
		this.defaultGateway = defaultGateway;
	}

	/**
	 * set device id
	 * @param deviceId String 
	 * @see #getDeviceId()
	 */
	public void setDeviceId(String deviceId) {
		// The identifier is stored as given. Null is accepted.
		this.deviceId = deviceId;
	}

	/**
	 * set device model
	 * @param deviceModel String
	 * @see #getDeviceModel()
	 */
	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	/**
	 * set device OS
	 * @param deviceOS String
	 * @see #getDeviceOS()
	 */
	public void setDeviceOS(String deviceOS) {
		this.deviceOS = deviceOS;
	}

	/**
	 * set device SoC
	 * @param deviceSoC String
	 * @see #getDeviceSoC()
	 */
	public void setDeviceSoC(String deviceSoC) {
		this.deviceSoC = deviceSoC;
	}

	/**
	 * set device supplier
	 * @param deviceSupplier String
	 * @see #getDeviceSupplier()
	 */
	public void setDeviceSupplier(String deviceSupplier) {
		this.deviceSupplier = deviceSupplier;
	}

	/**
	 * set device type
	 * @param deviceType String
	 * @see #getDeviceType()
	 */
	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	/**
	 * set DNS server url
	 * @param dnsServer String
	 * @see #getDnsServer()
	 */
	public void setDnsServer(String dnsServer) {
		this.dnsServer = dnsServer;
	}

	/**
	 * set epg IP
	 * @param epgIP String
	 * @see #getEpgIP()
	 */
	public void setEpgIP(String epgIP) {
		this.epgIP = epgIP;
	}

	/**
	 * set ip address
	 * @param ipAddress String
	 * @see #getIpAddress()
	 */
	public void setIpAddress(String ipAddress) {
		// The documented 30-byte size is not enforced here.
		this.ipAddress = ipAddress;
	}

	/**
	 * set logical device id
	 * @param logicalDeviceID String 
	 * @see #getLogicalDeviceID()
	 */
	public void setLogicalDeviceID(String logicalDeviceID) {
		// The documented 40-character size is not enforced here.
		this.logicalDeviceID = logicalDeviceID;
	}

	/**
	 * set MAC address
	 * @param macAddress String
	 * @see #getMacAddress()
	 */
	public void setMacAddress(String macAddress) {
		// The 17-byte limit is not enforced by this setter.
		this.macAddress = macAddress;
	}

	/**
	 * set NTP server url
	 * @param ntpServer String 
	 * @see #getNtpServer()
	 */
	public void setNtpServer(String ntpServer) {
		this.ntpServer = ntpServer;
	}

	/**
	 * set player
	 * @param player String
	 * @see #getPlayer()
	 */
	public void setPlayer(String player) {
		this.player = player;
	}

	/**
	 * set subnet mask 
	 * @param subnetMask String 
	 * @see #getSubnetMask()
	 */
	public void setSubnetMask(String subnetMask) {
		this.subnetMask = subnetMask;
	}

	/**
	 * set subscriber id
	 * @param subscriberId String
	 * @see #getSubscriberId()
	 */
	public void setSubscriberId(String subscriberId) {
		// The documented 30-character size is not enforced.
		this.subscriberId = subscriberId;
	}
	
	
}
