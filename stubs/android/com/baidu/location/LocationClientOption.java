/* Stand-in for the Baidu location options: whether GPS is used besides the network provider, the
 * time between fixes and whether fixes carry an address. */
package com.baidu.location;

public class LocationClientOption {
	/** High accuracy: GPS, when opened, besides the network provider. */
	public enum LocationMode {
		Hight_Accuracy
	}

	boolean openGps;
	int scanSpan;
	boolean needAddress;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	/** Fixes keep the platform's WGS-84 coordinates whatever type is asked for. */
	public void setCoorType(String coorType) {
	}

	/** "all" asks for the address with each fix. */
	public void setAddrType(String addrType) {
		needAddress = "all".equals(addrType);
	}

	/** Milliseconds between fixes. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	/** The only mode, high accuracy, is what the client does anyway. */
	public void setLocationMode(LocationMode mode) {
	}
}
