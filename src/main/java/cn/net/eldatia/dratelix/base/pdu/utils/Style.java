/*
 * Loads the 'c.style' and 'p.user.setting' JSON from Pdu.dp and turns them into colours, font
 * sizes and icon glyph strings. A lazily created singleton runs reset() when it is constructed.
 * reset() parses both documents, reads the user's colour scheme and fills the public static colour
 * ints, so those ints hold values only after getInstance() has been called, and they change
 * whenever reset() runs again. color(), fontsize(), icon() and iconStr() share the two cached JSON
 * objects and reload them from Pdu.dp only when they are null.
 */
package cn.net.eldatia.dratelix.base.pdu.utils;

import android.graphics.Color;
import android.text.TextUtils;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Desc : 提供 ：颜色 字号 图标
 */

public class Style {

	/**
	 * Parsed ARGB ints refreshed by reset(); each name maps to color(namespace, level), so gray4
	 * is GRAY at level 4.
	 */
	public static int themeA1;
	public static int themeA2;
	public static int themeA3;
	public static int themeA5;
	public static int white1;
	public static int black1;
	public static int red1;
	public static int red2;
	public static int green1;
	public static int green2;
	public static int green3;
	public static int blue1;
	public static int blue2;
	public static int yellow1;
	public static int gray1;
	public static int gray2;
	public static int gray3;
	public static int gray4;
	public static int gray5;
	public static int gray6;
	public static int gray7;
	public static int gray8;
	public static int gray9;


	// 颜色
	private final static String THEMEA = "themeA";
	private final static String THEMEB = "themeB";
	private final static String THEMEC = "themeC";
	private final static String WHITE = "white";
	private final static String BLACK = "black";
	private final static String RED = "red";
	private final static String GREEN = "green";
	private final static String BLUE = "blue";
	private final static String YELLOW = "yellow";
	private final static String GRAY = "gray";


	// 颜色方案
	private String colorWay;

	private JSONObject cStyleJsonObj;
	private JSONObject pSettingJsonObj;

	public String getColorWay() {
		return colorWay;
	}

	private static Style style;

	private Style() {
		reset();
	}

	/**
	 * Double-checked creation; the first call triggers reset() and so fills the static colours.
	 */
	public static Style getInstance() {
		if (style == null) {
			synchronized (Style.class) {
				if (style == null) {
					style = new Style();
				}
			}
		}
		return style;
	}

	/**
	 * 获取指定命名空间下，指定key的颜色值
	 * 
	 * @param namespace
	 *            命名空间 themeA 、themeB、themeC〜white、black、red、green、blue、yellow、gray
	 * @param level
	 *            颜色等级
	 * @return 颜色值，未配置时为 #333333
	 */
	public String color(String namespace, int level) {
		String result = null;


		if (cStyleJsonObj == null) {
			cStyleJsonObj = JsonUtil.toJSONObject(Pdu.dp.get("c.style"));
		}
		if(pSettingJsonObj == null){
			pSettingJsonObj = JsonUtil.toJSONObject(Pdu.dp.get("p.user.setting"));
		}
		// The key path is color.<scheme>.<namespace>.<level>, so namespace 'gray' at level 3 looks
		// up color.<scheme>.gray.3. An empty or missing value falls back to #333333.
		result = JsonUtil.getJsonData(cStyleJsonObj, "color" + "." + colorWay + "." + namespace + "." + level);

		if(!TextUtils.isEmpty(result)){
			return result;
		}
		return "#333333";
	}

	/**
	 * 获取指定索引值对应的sp
	 *
	 * @param index
	 * @return
	 */
	public int fontsize(int index,boolean dynamic) {
		// 15 is returned whenever any lookup throws, because result is only overwritten after a
		// whole chain succeeds.
		int result = 15;
		try {
			if (cStyleJsonObj == null) {
				cStyleJsonObj = JsonUtil.toJSONObject(Pdu.dp.get("c.style"));
			}
			if(pSettingJsonObj == null){
				pSettingJsonObj = JsonUtil.toJSONObject(Pdu.dp.get("p.user.setting"));
			}
			if(dynamic){
				// Dynamic sizes add an offset chosen by the user's dynamicfontsize setting. For
				// example, with setting 2, an offset entry '2' of 1 and a base entry for index 3
				// of 14, the result is 15.
				int dynamicfontsize = pSettingJsonObj.getIntValue("dynamicfontsize");
				int dySize = cStyleJsonObj.getJSONObject("dynamicfontsize")
						.getJSONObject("android")
						.getIntValue(""+dynamicfontsize);
				result = dySize + cStyleJsonObj.getJSONObject("fontsize")
						.getJSONObject("android")
						.getIntValue("" + index);
			}else {
				result = cStyleJsonObj.getJSONObject("fontsize")
						.getJSONObject("android")
						.getIntValue("" + index);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;

	}

	/**
	 * 获取icon库中icon 对应的unicode
	 * @param index
	 * @return
	 */
	public String icon(String index) {
		if (cStyleJsonObj == null) {
			cStyleJsonObj = Pdu.dp.getJsonObject("c.style");
		}
		return JsonUtil.getJsonData(cStyleJsonObj, "icon" + "." + index);
	}

	public String iconStr(String iconStr) {
		if (cStyleJsonObj == null) {
			cStyleJsonObj = Pdu.dp.getJsonObject("c.style");
		}
		// Placeholders look like {icon.name}; the reluctant .*? stops at the first closing brace,
		// so adjacent placeholders are matched separately.
		Pattern pattern = Pattern.compile("\\{icon\\..*?\\}");
		Matcher matcher = pattern.matcher(iconStr);
		List<String> temp = new ArrayList<>();
		while (matcher.find()){
			temp.add(matcher.group());
		}
		for(String tstr : temp){
			// Drops the six-character '{icon.' prefix and the closing brace, so {icon.home}
			// becomes home.
			String icon = tstr.substring(6,tstr.length()-1);
			String s = JsonUtil.getJsonData(cStyleJsonObj, "icon" + "." +icon);
			iconStr = iconStr.replace(tstr,s);
		}
		// A replacement value may itself contain placeholders, so the method recurses until none
		// remain.
		Matcher matcher2 = pattern.matcher(iconStr);
		boolean matcherTwo = matcher2.find();
		if (matcherTwo){
			iconStr = iconStr(iconStr);
		}
		return iconStr;
	}

	public void reset() {
		String cstyle = Pdu.dp.get("c.style");
		String psetting = Pdu.dp.get("p.user.setting");
		cStyleJsonObj = JsonUtil.toJSONObject(cstyle);
		pSettingJsonObj = JsonUtil.toJSONObject(psetting);
		// The scheme must be read before the colour calls below, because color() builds its key
		// from it.
		colorWay = JsonUtil.getJsonData(pSettingJsonObj,"color");

		themeA1 = Color.parseColor(color(THEMEA, 1));
		themeA2 = Color.parseColor(color(THEMEA, 2));
		themeA3 = Color.parseColor(color(THEMEA, 3));
		themeA5 = Color.parseColor(color(THEMEA, 5));
		white1 = Color.parseColor(color(WHITE, 1));
		black1 = Color.parseColor(color(BLACK, 1));
		red1 = Color.parseColor(color(RED, 1));
		red2 = Color.parseColor(color(RED, 2));
		green1 = Color.parseColor(color(GREEN, 1));
		green2 = Color.parseColor(color(GREEN, 2));
		green3 = Color.parseColor(color(GREEN, 3));
		blue1 = Color.parseColor(color(BLUE, 1));
		blue2 = Color.parseColor(color(BLUE, 2));
		yellow1 = Color.parseColor(color(YELLOW, 1));
		gray1 = Color.parseColor(color(GRAY, 1));
		gray2 = Color.parseColor(color(GRAY, 2));
		gray3 = Color.parseColor(color(GRAY, 3));
		gray4 = Color.parseColor(color(GRAY, 4));
		gray5 = Color.parseColor(color(GRAY, 5));
		gray6 = Color.parseColor(color(GRAY, 6));
		gray7 = Color.parseColor(color(GRAY, 7));
		gray8 = Color.parseColor(color(GRAY, 8));
		gray9 = Color.parseColor(color(GRAY, 9));
	}
}
