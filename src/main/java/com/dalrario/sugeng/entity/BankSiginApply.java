/*
 * Bundles the data for a bank-card signing or withholding request: user and card-holder identity,
 * card number, risk parameters, merchant number, signature, amount, goods name, business type,
 * order number and time, and the notify address. The field names are snake_case and match
 * PayOrder's fields one for one, so values can be copied across field by field. Every value is a
 * String that passes in and out through plain getters and setters with no checks.
 */
package com.dalrario.sugeng.entity;

import java.io.Serializable;

/**
 * 连连支付签约/代扣请求数据
 *
 */
public class BankSiginApply implements Serializable{
	/**
	 * 用户编号
	 */
	private String user_id;
	/**
	 * 身份证号
	 */
	private String id_no;
	/**
	 * 户名
	 */
	private String acct_name;
	/**
	 * 银行卡号
	 */
	private String card_no;
	/**
	 * 风控参数
	 */
	private String risk_item;
	/**
	 * 商户编号
	 */
	private String oid_partner;
	/**
	 * 签名
	 */
	private String sign;
	/**
	 * 交易金额
	 */
	private String money_order;
	/**
	 * 商品名称
	 */
	private String name_goods;
	/**
	 * 业务类型
	 */
	private String busi_partner;
	/**
	 * 商户订单号
	 */
	private String no_order;
	/**
	 * 订单时间
	 */
	private String dt_order;
	/**
	 * 异步通知地址
	 */
	private String notify_url;
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getId_no() {
		return id_no;
	}
	public void setId_no(String id_no) {
		this.id_no = id_no;
	}
	public String getAcct_name() {
		return acct_name;
	}
	public void setAcct_name(String acct_name) {
		this.acct_name = acct_name;
	}
	public String getCard_no() {
		return card_no;
	}
	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}
	public String getRisk_item() {
		return risk_item;
	}
	public void setRisk_item(String risk_item) {
		this.risk_item = risk_item;
	}
	public String getOid_partner() {
		return oid_partner;
	}
	public void setOid_partner(String oid_partner) {
		this.oid_partner = oid_partner;
	}
	public String getSign() {
		return sign;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public String getMoney_order() {
		return money_order;
	}
	/**
	 * The amount stays as text; nothing here parses it or checks its range.
	 */
	public void setMoney_order(String money_order) {
		this.money_order = money_order;
	}
	public String getName_goods() {
		return name_goods;
	}
	public void setName_goods(String name_goods) {
		this.name_goods = name_goods;
	}
	public String getBusi_partner() {
		return busi_partner;
	}
	public void setBusi_partner(String busi_partner) {
		this.busi_partner = busi_partner;
	}
	public String getNo_order() {
		return no_order;
	}
	public void setNo_order(String no_order) {
		this.no_order = no_order;
	}
	public String getDt_order() {
		return dt_order;
	}
	public void setDt_order(String dt_order) {
		this.dt_order = dt_order;
	}
	public String getNotify_url() {
		return notify_url;
	}
	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}

	/**
	 * Prints nine of the thirteen fields. id_no, acct_name, card_no and risk_item never appear,
	 * and unset fields print as null through string concatenation.
	 */
	@Override
	public String toString() {
		return "BankSiginApply{user_id=" + user_id
				+ ", oid_partner=" + oid_partner
				+ ", sign=" + sign
				+ ", money_order=" + money_order
				+ ", name_goods=" + name_goods
				+ ", busi_partner=" + busi_partner
				+ ", no_order=" + no_order
				+ ", dt_order=" + dt_order
				+ ", notify_url=" + notify_url + "}";
	}
}
