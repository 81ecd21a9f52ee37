/*
 * Holds the pieces of two addresses as constants: link1 to link6 spell the database root, and
 * link10 to link15 repeat that server with install/ as the last piece.
 */
package com.cyvaren;

// The pieces that f_link joins: link is the database, save the install record under the same server.
// Both point at the local database server on this machine (stubs/database.sh).
public class install_test {
    public static final String link1 = "http://", link2 = "localhost", link3 = ":", link4 = "5000", link5 = "/", link6 = "";
    /**
     * link10 to link14 are bound to link1 to link5, so changing one of those moves both addresses.
     */
    public static final String link10 = link1, link11 = link2, link12 = link3, link13 = link4, link14 = link5, link15 = "install/";
}
