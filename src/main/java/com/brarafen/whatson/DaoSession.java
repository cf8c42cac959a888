/*
 * Gives one session access to the database's DAOs, each built on its own copy of the config
 * registered in DaoMaster and initialized with the requested identity scope.
 */
package com.brarafen.whatson;

import com.brarafen.whatson.data.Address;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig addressDaoConfig;

    private final AddressDao addressDao;

    public DaoSession(Database db, IdentityScopeType identityScopeType, 
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so this session's identity scope is set on its own copy, leaving
        // the shared config in DaoMaster untouched for other sessions.
        addressDaoConfig = daoConfigMap.get(AddressDao.class).clone();
        addressDaoConfig.initIdentityScope(identityScopeType);

        addressDao = new AddressDao(addressDaoConfig, this);

        // Registering by entity class lets the session's generic insert, load and delete calls
        // route Address objects to this DAO.
        registerDao(Address.class, addressDao);
    }

    public AddressDao getAddressDao() {
        return addressDao;
    }

}
