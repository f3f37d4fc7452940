/*
 * Declares an empty serializable class whose instances carry no data.
 */
package com.altevia.bean.travel;

import java.io.Serializable;

public class TravelerBean implements Serializable {
}
