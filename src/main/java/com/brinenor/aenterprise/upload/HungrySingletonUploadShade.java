package com.brinenor.aenterprise.upload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The MD5s of the slices in flight, shared by every UploadTask so that one slice is not requested
 * twice at once.
 */
public class HungrySingletonUploadShade {

    /**
     * Made when the class loads, so getInstance never returns null and needs no lock.
     */
    private static final HungrySingletonUploadShade INSTANCE = new HungrySingletonUploadShade();
    /**
     * Static and synchronized, so every task shares this one list; a loop over it must still hold
     * the list's lock.
     */
    private static final List<String> uploadShades = Collections.synchronizedList(new ArrayList<String>());

    private HungrySingletonUploadShade() {
    }

    public static HungrySingletonUploadShade getInstance() {
        return INSTANCE;
    }

    public static List<String> getuploadShades() {
        return uploadShades;
    }
}
