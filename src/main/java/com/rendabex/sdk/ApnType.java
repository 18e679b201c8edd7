/*
 * Names the access-point kinds the connector can recognise, with Unknow covering everything else.
 */
package com.rendabex.sdk;

public enum ApnType {
	CMWAP, CMNET, Unknow, CTWAP, CTNET, _3GNET, _3GWAP
}
