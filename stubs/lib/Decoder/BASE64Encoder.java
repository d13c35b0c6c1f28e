// Stand-in for the Decoder.BASE64Encoder class (not served by the registry), written from the app's
// calls: standard Base64 without line breaks. android.util.Base64 gives the same text as
// java.util.Base64's basic encoder and also works below API 26.
package Decoder;

import android.util.Base64;

public class BASE64Encoder {

    public String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
