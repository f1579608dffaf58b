// Stand-in for the Facebook SDK profile (sign-in service): id and name of the local user.
package com.facebook;

public final class Profile {

    static Profile current;

    private final String id;
    private final String name;

    public Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static Profile getCurrentProfile() {
        synchronized (FacebookSdk.class) {
            return current;
        }
    }

    /**
     * Saves the profile and tells the trackers when it differs from the previous one.
     */
    public static void setCurrentProfile(Profile profile) {
        Profile old;
        synchronized (FacebookSdk.class) {
            old = current;
            current = profile;
            FacebookSdk.saveProfile(profile);
        }
        if (old == null ? profile != null : !old.equals(profile)) {
            ProfileTracker.notifyAll(old, profile);
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Profile)) return false;
        Profile other = (Profile) o;
        // Compares only id and name, while the SDK class also compares its other name parts and
        // link.
        return equal(id, other.id) && equal(name, other.name);
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        return (id == null ? 0 : id.hashCode()) * 31 + (name == null ? 0 : name.hashCode());
    }

    @Override
    public String toString() {
        return "Profile{id=" + id + ", name=" + name + "}";
    }
}
