package app.device;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Support {
    /**
     * Always 0. The static block only checks that MD5 is available and ignores the failure.
     */
    public final static int defaultValue;

    static  {
        defaultValue = 0;

        try{
            MessageDigest.getInstance("MD5");
        }catch (NoSuchAlgorithmException e){
        }
    }
}
