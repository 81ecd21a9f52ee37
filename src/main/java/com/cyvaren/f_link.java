/*
 * Holds the two database URLs, link and save, each built once at class load by joining six
 * install_test parts.
 */
package com.cyvaren;

public class f_link {
    public static String link=install_test.link1+install_test.link2+install_test.link3+install_test.link4+install_test.link5+install_test.link6;
    public static String save=install_test.link10+install_test.link11+install_test.link12+install_test.link13+install_test.link14+install_test.link15;
}
