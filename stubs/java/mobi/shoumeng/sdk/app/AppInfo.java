// Stand-in for mobi.shoumeng.sdk.app.AppInfo of the outside ShouMeng base library.
package mobi.shoumeng.sdk.app;

/**
 * 应用的渠道信息。
 */
public class AppInfo {
	private String channelId;
	private String channelParam1;
	private String channelParam2;
	private String channelParam3;
	private String channelParam4;
	private String packageId;

	public AppInfo(String channelId, String channelParam1, String channelParam2, String channelParam3,
			String channelParam4, String packageId) {
		this.channelId = channelId;
		this.channelParam1 = channelParam1;
		this.channelParam2 = channelParam2;
		this.channelParam3 = channelParam3;
		this.channelParam4 = channelParam4;
		this.packageId = packageId;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getChannelParam1() {
		return channelParam1;
	}

	public String getChannelParam2() {
		return channelParam2;
	}

	public String getChannelParam3() {
		return channelParam3;
	}

	public String getChannelParam4() {
		return channelParam4;
	}

	public String getPackageId() {
		return packageId;
	}
}
