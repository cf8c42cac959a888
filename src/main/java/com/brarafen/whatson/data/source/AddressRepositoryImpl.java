/*
 * Stores recent addresses in a local greenDAO table, ordered by saved time. Each call wraps its
 * database work in Observable.fromCallable, so nothing touches the database until subscription.
 * The work runs on whatever scheduler the subscriber chooses.
 */
package com.brarafen.whatson.data.source;

import com.brarafen.whatson.AddressDao;
import com.brarafen.whatson.data.Address;

import io.reactivex.Observable;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class AddressRepositoryImpl implements AddressRepository {

    private final AddressDao addressDao;

    public AddressRepositoryImpl(AddressDao addressDao) {
        this.addressDao = addressDao;
    }

    @Override
    public Observable<List<Address>> getRecentAddressList() {
        return Observable.fromCallable(() -> {
            QueryBuilder<Address> queryBuilder = addressDao.queryBuilder();
            // Newest first, by savedTime descending.
            queryBuilder.orderDesc(AddressDao.Properties.savedTime);
            return queryBuilder.list();
        });
    }

    @Override
    public Observable<Address> saveRecentAddress(Address address) {
        return Observable.fromCallable(() -> {
            QueryBuilder<Address> queryBuilder = addressDao.queryBuilder();
            // Ascending order puts the oldest address at index 0, the one removed below when the
            // limit is reached.
            queryBuilder.orderAsc(AddressDao.Properties.savedTime);

            // Keep at most three recent addresses: drop the oldest before inserting
            List<Address> addressList = queryBuilder.list();
            if (addressList.size() >= 3) {
                addressDao.delete(addressList.get(0));
            }

            // insertOrReplace overwrites a row with the same key rather than adding a duplicate.
            addressDao.insertOrReplace(address);
            return address;
        });
    }
}
