package com.brarafen.whatson.data.source;

import com.brarafen.whatson.data.Address;

import e.b.i_2;

import java.util.List;

/**
 * Saves to and reads the recent-address list, each through an i_2 result.
 */
public interface AddressRepository {

    i_2<Address> saveRecentAddress(Address address);

    i_2<List<Address>> getRecentAddressList();

}
