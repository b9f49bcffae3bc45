// Stand-in for Firebase JobDispatcher (com.firebase:firebase-jobdispatcher), not served by any registry: only the members this app calls.
package com.firebase.jobdispatcher;

public final class Job {

    public static final class Builder {
        private Class<? extends JobService> service;
        private String tag;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Builds with no checks here; the library's build() throws when the tag or service is
         * missing.
         */
        public Job build() {
            return new Job(service, tag);
        }
    }

    private final Class<? extends JobService> service;
    private final String tag;

    private Job(Class<? extends JobService> service, String tag) {
        this.service = service;
        this.tag = tag;
    }

    Class<? extends JobService> getService() {
        return service;
    }

    String getTag() {
        return tag;
    }
}
