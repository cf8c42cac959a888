package com.brarafen.whatson.data.source;

import com.brarafen.whatson.AddressDao;
import com.brarafen.whatson.data.Address;

import e.b.i_2;

import h.a.a.d.g_2;

import java.util.List;

/**
 * Keeps the recent-address list in AddressDao.
 */
public class AddressRepositoryImpl implements AddressRepository {

    private final AddressDao addressDao;

    public AddressRepositoryImpl(AddressDao addressDao) {
        this.addressDao = addressDao;
    }

    @Override
    public i_2<List<Address>> getRecentAddressList() {
        return i_2.b(() -> {
            g_2<Address> queryBuilder = addressDao.f();
            queryBuilder.b(AddressDao.Properties.savedTime);
            return queryBuilder.b();
        });
    }

    @Override
    public i_2<Address> saveRecentAddress(Address address) {
        return i_2.b(() -> {
            g_2<Address> queryBuilder = addressDao.f();
            queryBuilder.a(AddressDao.Properties.savedTime);

            // Keep at most three recent addresses: drop the oldest before inserting
            List<Address> addressList = queryBuilder.b();
            // With exactly three stored, one is removed and one is added, leaving three. Only the
            // entry at index 0 is removed on each save, whatever the count.
            if (addressList.size() >= 3) {
                addressDao.b(addressList.get(0));
            }

            addressDao.f(address);
            // Emits the same address instance it was given.
            return address;
        });
    }
}
