// Compile-only placeholder written on the core branch so that LoginPresenter compiles before the
// burying point lands: the burying branch writes the real BuryingClient and deletes this file.
package com.evremex.buryingpoint;

import com.evremex.buryingpoint.model.LoginBurying;

public class BuryingClient {
    public static final BuryingClient INSTANCE = new BuryingClient();

    public void saveLoginBurying(LoginBurying loginBurying) {
    }
}
