// Compile-only placeholder written on the core branch so that LoginPresenter compiles before the
// burying point lands: the burying branch writes the real entity and deletes this file.
package com.evremex.buryingpoint.model;

import java.util.Calendar;

public class LoginBurying {
    public LoginBurying(long id, String authorName, long userId, String sid, String network, String ip,
                        String longitude, String latitude, String address, String timespan, String device,
                        String deviceId, String osName, String osVer, String clientVer, String appRegion,
                        String appName, Calendar createdAt) {
    }
}
