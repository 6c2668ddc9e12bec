package com.valrario.soccer.background;

import android.os.Binder;

/**
 * Facade over the internal service to retrieve the current instance to
 * communicate with
 */
public class AppInitService$AppInitServiceBinder extends Binder {
    /**
     * A direct reference to the service, usable only by clients in the same process.
     */
    final AppInitService service;

    public AppInitService$AppInitServiceBinder(AppInitService service) {
        this.service = service;
    }

    /**
     * @return the instance of this service
     */
    public AppInitService getService() {
        return service;
    }
}
