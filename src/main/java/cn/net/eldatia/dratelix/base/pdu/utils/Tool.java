/*
 * Builds the breadcrumb path from the area tree in 'p.area' down to the node whose key equals the
 * user's 'p.user.setting.area' value, starting from a fixed national entry. The result is empty
 * when the tree is absent or empty, or when no node matches.
 */
package cn.net.eldatia.dratelix.base.pdu.utils;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tool {
    
	public static List<AreaGroup> getCurAreaGroup() {
		List<AreaGroup> areaGroup = new ArrayList<>();
		String areaId = Pdu.dp.get("p.user." + "setting.area");
		Map<String, Object> areaMap = JsonUtil.toJSONObject(Pdu.dp.get("p.area"), Map.class);
		JSONArray areaJson = null;
		if (areaMap != null) {
			areaJson = (JSONArray)areaMap.get("area");
			if (areaJson.size() > 0) {
				List<AreaGroup> list = new ArrayList<>();
				setAreaGroup(areaJson, areaGroup, areaId, list, 0);
			}
		}
		return areaGroup;
	}

	// 递归查找 areaId，temp 记录从根到当前节点的路径
	private static void setAreaGroup(JSONArray areaJson, List<AreaGroup> areaGroup, String areaId,
			List<AreaGroup> temp, int deep) {
		// Depth-first search. At depth 0 the path restarts at the root entry for each top-level
		// node. A non-matching node with children is pushed before recursing and popped
		// afterwards, and a match copies the path plus itself. For setting area 1101 under top
		// node 11, the result is 0, 11, 1101.
		for (int i = 0; i < areaJson.size(); i++) {
			if (deep == 0) {
				temp.clear();
				temp.add(new AreaGroup("0", "全国"));
			}
			JSONObject obj = areaJson.getJSONObject(i);
			String key = obj.getString("key");
			String label = obj.getString("label");
			if (areaId.equals(key)) {
				if (temp.size() > 0) {
					for (AreaGroup grp : temp) {
						areaGroup.add(grp);
					}
				}
				areaGroup.add(new AreaGroup(key, label));
				// Stops only this level's loop; enclosing levels go on scanning their remaining
				// siblings.
				break;
			} else {
				JSONArray json = obj.getJSONArray("child");
				if (json.size() > 0) {
					temp.add(new AreaGroup(key, label));
					setAreaGroup(json, areaGroup, areaId, temp, deep + 1);
					temp.remove(temp.size() - 1);
				}
			}
		}
	}

	public static class AreaGroup {
		private String key;
		private String label;

		public AreaGroup(String key, String label) {
			this.key = key;
			this.label = label;
		}

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public String getLabel() {
			return label;
		}

		public void setLabel(String label) {
			this.label = label;
		}

	}
}
