// Stand-in for VasDolly's channel reader (not served by Maven Central). It reads the channel
// that the packer writes into the installed APK, here its zip comment; null when there is none.
package com.tencent.vasdolly.helper;

import android.content.Context;

import java.util.zip.ZipFile;

public final class ChannelReaderUtil {
    private ChannelReaderUtil() {
    }

    public static String getChannel(Context context) {
        String apk = context.getApplicationInfo().sourceDir;
        if (apk == null) {
            return null;
        }
        try (ZipFile zip = new ZipFile(apk)) {
            // Only the zip comment is read, unlike VasDolly, which also reads a channel from the
            // APK v2 signing block.
            String comment = zip.getComment();
            return comment == null || comment.trim().isEmpty() ? null : comment.trim();
        } catch (Exception e) {
            return null;
        }
    }
}
