/*
 * Cordova plugin that hands every action to the hosting activity when that activity implements the
 * nested bridge interface, passing itself along, and otherwise lets the default plugin handling
 * run.
 */
package com.melvera;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class MelveRa extends CordovaPlugin {

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		return cordova.getActivity() instanceof CordovaBridge ? 
				((CordovaBridge) cordova.getActivity()).execute(this, action, args, callbackContext) :
				super.execute(action, args, callbackContext);
	}
	
	public interface CordovaBridge {
		boolean execute(CordovaPlugin plugin, String action, JSONArray args, CallbackContext callbackContext);
	}
}
