package com.library.reportmanager.helper;

/** The events reported to the ad server, each with its code. */
public enum ReportEvent {
    REQUEST(1), SHOW(2), CLICK(3), DOWNLOADING(4), DOWNLOADED(5), INSTALL(6), OPENAPP(7), ACTIVE(8);

    private final int event;

    ReportEvent(int event) {
        this.event = event;
    }

    public int getEvent() {
        return event;
    }
}
