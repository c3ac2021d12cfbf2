package com.yo.jmac.isready;

import android.content.Context;
import android.widget.Toast;

public class Helper {
    Context mContext;
    /**
     * Endpoint names are appended straight to this, so it must keep its trailing slash.
     */
    public static final String host = "https://www.api-host.example/itsready/PHPAPP/";

    public Helper(Context context){
        mContext = context;
    }

    /**
     * The system property "isready.host" points the app at another backend, such as the stand-in
     * in stubs/ on this machine; it too must end with a slash.
     */
    public static String getHost(){
        return System.getProperty("isready.host", host);
    }

    /**
     * Any exception from showing the toast is printed and swallowed, so callers never fail because
     * of it.
     */
    public void mensaje(String mensaje){
        try{
            Toast.makeText(mContext, mensaje, Toast.LENGTH_SHORT).show();
        }catch (NullPointerException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
