/*
 * Holds one static, unsynchronized File field that any class may read or overwrite.
 */
package com.pritanor.maker.channel.art.videothumbnail;

import java.io.File;

public class Constants {

    // The file that Save wrote last.
    public static File filetosave;
}
