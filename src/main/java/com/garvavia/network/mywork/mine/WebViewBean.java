/*
 * Plain mutable holder of six independent String fields, each with a getter and setter that store
 * and return the reference unchanged; nothing is validated, so a field read before its setter runs
 * returns null.
 */
package com.garvavia.network.mywork.mine;

/**
 * json串的bean
 */
public class WebViewBean {
	private String help;//帮助中心
	private String privacy;//免责声明
	private String about;//关于
	private String shop;//商城
	private String copyright;//版权
	private String support;//影视资源支持
	public String getHelp() {
		return help;
	}
	public String getPrivacy() {
		return privacy;
	}
	/**
	 * Setters accept null or empty strings as they are, and no field depends on another, so calls
	 * may come in any order.
	 */
	public void setPrivacy(String privacy) {
		this.privacy = privacy;
	}
	public void setHelp(String help) {
		this.help = help;
	}
	public String getAbout() {
		return about;
	}
	public void setAbout(String about) {
		this.about = about;
	}
	public String getShop() {
		return shop;
	}
	public void setShop(String shop) {
		this.shop = shop;
	}
	public String getCopyright() {
		return copyright;
	}
	public void setCopyright(String copyright) {
		this.copyright = copyright;
	}
	public String getSupport() {
		return support;
	}
	public void setSupport(String support) {
		this.support = support;
	}
	
}
