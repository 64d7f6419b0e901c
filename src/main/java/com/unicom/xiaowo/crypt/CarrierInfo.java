package com.unicom.xiaowo.crypt;

/**
 * Holds a carrier type fixed at construction; CryptoHelper reads it to choose a key.
 */
public class CarrierInfo {
	private int carrierType = 0;

	public CarrierInfo(int iType, String keyLocal) {
		carrierType = iType;
	}

	public int getCarrierType(String keyLocal) {
		return carrierType;
	}
}
