/*
 * Keeps a shopping cart as a JSON array of {no, count} entries under the shoppingcart.goods path
 * of the object that Pdu.dp.getJsonObject("l") returns, and writes it back with Pdu.dp.set under
 * l.shoppingcart. getInstance hands out one lazily built instance. Every public method except
 * clear first calls check(), which puts an empty goods array in place when the cart or its goods
 * list is missing. It then re-fetches "l" and works on the goods array.
 */
package cn.net.eldatia.dratelix.base.utils;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ShoppingcartUtil {
	public static String TAG="ShoppingcartUtil";
	/**
	 * Single instance, built the first time getInstance runs.
	 */
	private static ShoppingcartUtil shoppingcart=null;
	
	private ShoppingcartUtil() {
		check();
	}

	/**
	 * The outer test skips locking once the instance exists. The inner test, under the class lock,
	 * stops a thread that waited on the lock from building a second instance.
	 */
	public static ShoppingcartUtil getInstance(){
		if(shoppingcart==null){
			synchronized(ShoppingcartUtil.class){
				if(shoppingcart==null){
					shoppingcart=new ShoppingcartUtil();
				}
			}
		}
		return shoppingcart;
	}
	/**
	 * Shared scratch field that every method overwrites with the latest "l" object.
	 */
	private JSONObject lJsonObj ;
	/**
	 * Path passed to Pdu.dp.set; its first segment matches the "l" key that the getters fetch.
	 */
	private String shoppingcartEue = "l.shoppingcart";
	private String local_pool ="";
	/**
	 * 获取本地数据
	 * @return
	 */
	private JSONObject getLocalObj(){
		lJsonObj = Pdu.dp.getJsonObject("l");
		return lJsonObj;
	}
	/**
	 * 添加购物车
	 * @return
	 */
	public int add(String no){
		check();
		lJsonObj = getLocalObj();
		// Relies on the check() just above having made sure this goods array exists.
		JSONArray goods = lJsonObj.getJSONObject("shoppingcart").getJSONArray("goods");
		JSONObject data  = new JSONObject();
		data.put("no", no);
		data.put("count", 1);
		goods.add(data);
		Map<String,Object> i   = new HashMap<String,Object>();
		i.put("goods", goods);
		JSONObject d = new JSONObject(i);
		Pdu.dp.set(shoppingcartEue, d);
		return gettotalcount();
	}
	/**
	 * 删除购物车该item
	 * @return
	 */
	public int delete(String no){
		check();
		lJsonObj = Pdu.dp.getJsonObject("l");

		JSONArray jsonArr = JsonUtil.toJSONArray(JsonUtil.getJsonData(lJsonObj,"shoppingcart.goods"));
		for (int i = 0; i < jsonArr.size(); i++) {
			JSONObject jsonObj2 = jsonArr.getJSONObject(i);
			String productNo = jsonObj2.getString("no");
			if(productNo.equals(no)){
				jsonArr.remove(i);
				// 删除后下一项移到当前位置
				i--;
			}
		}
		Pdu.dp.set(shoppingcartEue+".goods", jsonArr.toJSONString());
		return gettotalcount();
	}
	/**
	 * 获取item的商品数量
	 * @return
	 */
	public int getitemcount(String no ){
		check();
		lJsonObj = Pdu.dp.getJsonObject("l");
		JSONArray jsonArr = JsonUtil.toJSONArray(JsonUtil.getJsonData(lJsonObj,"shoppingcart.goods"));
		int count=0;
		if(jsonArr!=null){
			for (int i = 0; i < jsonArr.size(); i++) {
				JSONObject jsonObj2 = jsonArr.getJSONObject(i);
				String productNo = jsonObj2.getString("no");
				if(productNo.equals(no)){
					return jsonArr.getJSONObject(i).getIntValue("count");
				}
			}
		}
		return count;
	}
	/**
	 * 获取商品总数
	 * @return
	 */
	public int gettotalcount(){
		check();
		lJsonObj = Pdu.dp.getJsonObject("l");
		JSONArray jsonArr = JsonUtil.toJSONArray(JsonUtil.getJsonData(lJsonObj,"shoppingcart.goods"));
		if(jsonArr==null)return 0;
		return  jsonArr.size();
	}
	/**
	 *获取商品列表
	 * @return
	 */
	public JSONArray getitems(){
		check();
		lJsonObj = Pdu.dp.getJsonObject("l");
		String items = JsonUtil.getJsonData(lJsonObj,"shoppingcart.goods");
		// An empty result is turned into "[]", so the caller gets an empty array.
		if(items.equals("")){
			items="[]";
		}
		return JsonUtil.toJSONArray(items);
	}
	/**
	 * 设置商品数量
	 */
	public void setcount(String no, int count){
		check();
		lJsonObj = getLocalObj();
		JSONArray jsonArr = lJsonObj.getJSONObject("shoppingcart").getJSONArray("goods");
		for (int i = 0; i < jsonArr.size();) {
			JSONObject jsonObj2 = jsonArr.getJSONObject(i);
			String productNo = jsonObj2.getString("no");
			if(productNo.equals(no)){
				jsonArr.getJSONObject(i).put("count",count);

				Map<String,Object> i2   = new HashMap<String,Object>();
				i2.put("goods", jsonArr);
				JSONObject d = new JSONObject(i2);
				Pdu.dp.set(shoppingcartEue, d);
				break;
			}
			i++;
		}
	}
	/**
	 * Does not call check(); it overwrites goods with an empty array directly.
	 */
	public void clear(){
		Pdu.dp.set(shoppingcartEue+".goods", "[]");
	}
	//检查是否初始化
	public void check(){
		lJsonObj = Pdu.dp.getJsonObject("l");
		String shoppingCate = JsonUtil.getJsonData(lJsonObj,"shoppingcart");
		if(shoppingCate.equals("")){
			Map<String,Object> i   = new HashMap<String,Object>();
			i.put("goods", new JSONArray());
			JSONObject d = new JSONObject(i);
			Pdu.dp.set(shoppingcartEue, d);
		}else{
			String shoppingCateGoods = JsonUtil.getJsonData(lJsonObj,"shoppingcart.goods");
			if(shoppingCateGoods.equals("")){
				Map<String,Object> i   = new HashMap<String,Object>();
				i.put("goods", new JSONArray());
				JSONObject d = new JSONObject(i);
				Pdu.dp.set(shoppingcartEue, d);
			}
		}
	}
}
