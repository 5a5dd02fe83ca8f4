// Stand-in for the IME Pay SDK's environment enum, which no served repository provides. Selects
// the live or test payment service.
package com.velvivan.imepaysdk;

/**
 * IME Pay environment.
 */
public enum ENVIRONMENT {
    LIVE,
    TEST
}
