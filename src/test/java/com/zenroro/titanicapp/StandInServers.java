package com.zenroro.titanicapp;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import standin.MovieDbStandIn;
import standin.TitanicBackend;

/**
 * Surefire listener: starts the backend and Movie DB stand-ins on 127.0.0.1 before any test, and points
 * the app's settings at them, so the app's Api reads them whichever test loads it first.
 */
public class StandInServers extends RunListener {
    private static TitanicBackend backend;

    @Override
    public void testRunStarted(Description description) throws Exception {
        backend = TitanicBackend.start();
        MovieDbStandIn movieDb = MovieDbStandIn.start("test-key");
        System.setProperty("titanic.baseUrl", backend.baseUrl());
        System.setProperty("moviedb.baseUrl", movieDb.baseUrl());
        System.setProperty("moviedb.apiKey", movieDb.apiKey());
    }

    /** Called by tests through the class loader that ran this listener (AppHost.serverDown). */
    public static void setDown(boolean down) throws java.io.IOException {
        backend.setDown(down);
    }
}
