/*
 * Declares an empty serializable class whose instances carry no data.
 */
package com.altevia.bean;

import java.io.Serializable;

public class UserBean implements Serializable {
}
