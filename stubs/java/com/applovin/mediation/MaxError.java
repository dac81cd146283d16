// Stand-in for AppLovin MAX SDK: com.applovin.mediation.MaxError (named in the listeners; the stand-in ads never fail).
package com.applovin.mediation;

public class MaxError {
}
