package models

/**
 * The signed-in user as the web page hands it over (setUserData, as JSON); the app keeps it (CreateApp.userData).
 */
class UserData
