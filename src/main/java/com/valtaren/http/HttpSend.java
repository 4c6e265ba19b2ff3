/*
 * Builds the JSON request bodies for each call. Each method puts its arguments into a HashMap
 * under fixed key names and turns it into a string with Gson.
 */
package com.valtaren.http;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class HttpSend {
    /**
     * This field is public and nothing in this class assigns it. It stays null unless other code
     * sets it.
     */
    public static Gson gson;

    /**
     * Returns the shared instance when one has been assigned. Otherwise it builds a new Gson for
     * this call alone and does not store it, so later calls build another.
     */
    public static Gson getGson() {
        if (gson != null) {
            return gson;
        }
        return new Gson();

    }

    /**
     * The id is a String here, so it appears quoted in the JSON. For example, "7" gives
     * {"user_id":"7"}, while getWarningList(7) gives {"user_id":7}.
     */
    public static String getHouseList(String user_id) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_id", user_id);
        return getGson().toJson(map);
    }

    public static String getWarningList(int user_id) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_id", user_id);
        return getGson().toJson(map);
    }

    /**
     * Builds the same body as getWarningList. Only the caller's choice of endpoint or message type
     * tells the two requests apart.
     */
    public static String clearWarningList(int user_id) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_id", user_id);
        return getGson().toJson(map);
    }

    /**
     * The password is placed into the JSON as given. Nothing here transforms it.
     */
    public static String login(String account ,String password,String client_id)
    {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("account", account);
        map.put("password", password);
        map.put("client_id",client_id);
        return getGson().toJson(map);
    }

    public static String getLiveData(String greenhouse_id)
    {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("greenhouse_id", greenhouse_id);
        return getGson().toJson(map);
    }

    /**
     * The equipment id is a String here, but getControl and setControl take an int for the same
     * key.
     */
    public static String getSet(String equipment_id)
    {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("equipment_id", equipment_id);
        return getGson().toJson(map);
    }

    /**
     * The data argument is a String, so Gson escapes it as a JSON string value. If it holds JSON
     * text, that text is not nested as an object; for example, {"a":1} becomes "{\"a\":1}".
     */
    public static String set(String equipment_id,String data)
    {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("equipment_id", equipment_id);
        map.put("data", data);
        return getGson().toJson(map);
    }

    /**
     * Both values are serialized as JSON numbers; for example, (3, 7) yields greenhouse_id 3 and
     * days 7. Key order follows the HashMap's iteration and is not fixed.
     */
    public static String getHistoryData(int greenhouse_id,int days)
    {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("greenhouse_id", greenhouse_id);
        map.put("days", days);
        return getGson().toJson(map);
    }

    public static String getControl(int equipment_id) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("equipment_id", equipment_id);
        return getGson().toJson(map);
    }

    /**
     * Sends the numeric user id together with a client id string.
     */
    public static String setContentId(int user_id ,String client_id)
    {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_id", user_id);
        map.put("client_id",client_id);
        return getGson().toJson(map);
    }

    /**
     * Sends three keys: the equipment id and switch as numbers, and the control code as a string.
     */
    public static String setControl(int equipment_id,String control_code,int control_switch) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("equipment_id", equipment_id);
        map.put("control_code", control_code);
        map.put("control_switch",control_switch);
        return getGson().toJson(map);
    }
}
