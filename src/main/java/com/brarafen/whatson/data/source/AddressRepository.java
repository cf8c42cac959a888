package com.brarafen.whatson.data.source;

import com.brarafen.whatson.data.Address;

import io.reactivex.Observable;

import java.util.List;

/**
 * Saves to and reads the recent-address list, each through an Observable result.
 */
public interface AddressRepository {

    Observable<Address> saveRecentAddress(Address address);

    Observable<List<Address>> getRecentAddressList();

}
