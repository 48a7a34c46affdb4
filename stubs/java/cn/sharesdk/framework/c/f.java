// Stands in for the share SDK (cn.sharesdk): turns a JSON object into a HashMap.
package cn.sharesdk.framework.c;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class f {

    public f() {
    }

    /**
     * Returns the object's top-level entries.
     */
    public HashMap a(String json) {
        try {
            JSONObject object = new JSONObject(json);
            HashMap map = new HashMap();
            for (Iterator<String> keys = object.keys(); keys.hasNext();) {
                String key = keys.next();
                map.put(key, object.opt(key));
            }
            return map;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
