/*
 * Holds one purchasable item read from a JSON object, with its id, price, code and purchase count,
 * and takes its display name from the static names table by id.
 */
package cn.com.galdetor.heroOfChoice;

import org.json.JSONObject;

public class PropBean {
	public static String names[] = { "角色购买", "钻石", "礼包", "补签", "建造", "加速建造",
			"升级", "鱼竿", "复活", "开通矿工", "升级矿工", "购买材料", "2", "1", "1" };
	public static String descs[] = {};
	private int propId;
	private String propName;
	private String price;
	private int buyNum;
	private int propNum;
	private String desc;
	private String propCode;

	public PropBean(JSONObject object) {
		try {
			// Fields are set in order, so an exception leaves the earlier ones filled and skips
			// the rest. The exception is only printed.
			setPropId(object.getInt("id"));
			setPrice(object.getString("price"));
			setPropCode(object.getString("code"));
			setBuyNum(object.getInt("buyNum"));
			// The id is 1-based: id 1 maps to names[0], and an id outside 1 to 15 throws and
			// leaves propName null.
			setPropName(names[propId - 1]);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public int getPropId() {
		return propId;
	}

	public void setPropId(int propId) {
		this.propId = propId;
	}

	public String getPropName() {
		return propName;
	}

	public void setPropName(String propName) {
		this.propName = propName;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public int getBuyNum() {
		return buyNum;
	}

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public int getPropNum() {
		return propNum;
	}

	public void setPropNum(int propNum) {
		this.propNum = propNum;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getPropCode() {
		return propCode;
	}

	public void setPropCode(String propCode) {
		this.propCode = propCode;
	}
}
