/*
 * Callback through which a PlayerService instance is handed to the implementer.
 */
package com.briravik.android.doctor.interfaces;

import com.briravik.android.doctor.services.interfaces.PlayerService;

public interface SetServiceInterface {
    void setService(PlayerService service);
}
