/*
 * Holds the signed-in user's id, names, role and auth token as a plain mutable bean. The tests
 * treat a stored User as being signed in. After any sign-in, the stored user's auth token must
 * equal AppState's token.
 */
package com.brarafen.whatson.data;

/**
 * The signed-in user. Stored as JSON by SharedAppPreferences.
 */
public class User {

    private long id;
    private String firstName;
    private String lastName;
    private String role;
    /**
     * Stays null until it is set; the tests check that a successful sign-in stores a non-null
     * token here.
     */
    private String authToken;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }
}
