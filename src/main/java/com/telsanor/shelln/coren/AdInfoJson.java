/*
 * Loads the ad configuration text from an app asset and registers each entry of its "adInfo" array
 * with CoreMain.setAdInInfo. getJson produces the string and InitInfo parses it;
 * CoreMain.initAdInfo calls them in that order.
 */
package com.telsanor.shelln.coren;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdInfoJson {
    /**
     * Lines are joined with no separator because readLine drops line breaks. On an IOException it
     * returns whatever was read so far, possibly an empty string, and never null.
     */
    public static String getJson(Context context,String jsnName) {
        StringBuilder sbRtn = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bufReader = new BufferedReader(new InputStreamReader(assetManager.open(jsnName), "utf-8"))) {

            String line = null;
            while((line=bufReader.readLine())!=null) {
                sbRtn.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return  sbRtn.toString();
    }

    public static void InitInfo(String jsnStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsnStr);
            JSONArray adArray = jsonObject.getJSONArray("adInfo");
            for (int i = 0; i < adArray.length(); i++) {
                // getString returns an object element as its JSON text, so each entry is parsed
                // again into its own JSONObject.
                JSONObject object = new JSONObject(adArray.getString(i));
                int posId = object.getInt("adPosid");
                String adPTp = object.getString("adTp");
                String adUiTp =object.getString("adUiTp");
                String adPara = object.getString("adPara");
                // A missing key or bad entry throws JSONException and ends the loop. Entries
                // registered before it stay registered.
                CoreMain.setAdInInfo(posId,adPTp,adUiTp,adPara);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
