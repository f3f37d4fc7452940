/*
 * Declares an empty serializable class whose instances hold no fields of their own.
 */
package com.altevia.bean;

import java.io.Serializable;

public class CreditBean implements Serializable {
}
