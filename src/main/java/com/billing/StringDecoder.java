/*
 * Maps a fixed set of integer codes to constant strings built from byte arrays. `PurchaseDatabase`
 * uses it for its table and column names.
 */
package com.billing;

public class StringDecoder {
    /**
     * Only the eight listed codes give a built string; any other code returns `ret`'s initial
     * value.
     */
    public static final String decodeConstant(int code) {
        String ret = "";
        switch (code) {
            case 462058963:
                // Each call builds a new `String`, so callers keep the result, as
                // `PurchaseDatabase` does in static final fields.
                ret = new String(new byte[]{116, 114, 97, 110, 115, 97, 99, 116, 105, 111, 110, 115});
                break;
            case 551100598:
                ret = new String(new byte[]{99, 111, 110, 115, 117, 109, 97, 98, 108, 101});
                break;
             case 801561467:
                 ret = new String(new byte[]{115, 116, 97, 116, 101});
                 break;
             case 813328082:
                 ret = new String(new byte[]{115, 105, 103, 110, 97, 116, 117, 114, 101});
                 break;
             case 823169766:
                 ret = new String(new byte[]{115, 111, 117, 114, 99, 101});
                 break;
             case 830069766:
                 ret = new String(new byte[]{95, 105, 100});
                 break;
             case 837628251:
                 ret = new String(new byte[]{116, 114, 97, 110, 115, 95, 116, 105, 109, 101});
                 break;
             case 1060215777:
                 ret = new String(new byte[]{115, 107, 117});
                 break;
        }

        return ret;
    }
}
