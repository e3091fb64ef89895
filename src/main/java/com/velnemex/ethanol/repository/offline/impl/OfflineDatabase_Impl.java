/*
 * Sets up a local SQL store with four tables, programs, medias, media_positions and
 * download_queue, and hands out one lazily built DAO object for each of four DAO types. h wraps an
 * anonymous callback and two hash strings in m0_2 and builds the helper through config.c. The
 * callback creates or drops the tables, compares the live schema with the column maps it expects,
 * and passes db to each entry of the inherited list h. g, p, o and j give the base class the table
 * names, the DAO class lists and the two auto-migrations. The DAO fields are volatile and filled
 * under a lock on this, so each is built at most once and then shared by all callers.
 */
package com.velnemex.ethanol.repository.offline.impl;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import offlinedb.DownloadQueueDao;
import offlinedb.DownloadQueueDao_Impl;
import offlinedb.FirstAutoMigration;
import offlinedb.MediaDao;
import offlinedb.MediaDao_Impl;
import offlinedb.MediaPositionDao;
import offlinedb.MediaPositionDao_Impl;
import offlinedb.ProgramDao;
import offlinedb.ProgramDao_Impl;
import offlinedb.SecondAutoMigration;

import r5.f_2;
import r5.m0_2;
import r5.o_2;

import t5.e_2;

import v5.i_2;
import v5.j_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OfflineDatabase_Impl extends OfflineDatabase {
  // Each of the four DAO fields starts null and is set once by its getter below; volatile lets a
  // getter's unlocked first read see only a fully constructed instance.
  public volatile ProgramDao _programDao;

  public volatile MediaDao _mediaDao;

  public volatile MediaPositionDao _mediaPositionDao;

  public volatile DownloadQueueDao _downloadQueueDao;

  @Override
  @NonNull
  public j_2 h(@NonNull final f_2 config) {
    final m0_2 _openCallback = new m0_2(config, new m0_2.b_2(3) {
      @Override
      public void a(@NonNull final i_2 db) {
        // IF NOT EXISTS turns each CREATE into a no-op for a table that is already there, so this
        // step also succeeds on a database holding some of the tables.
        db.F("CREATE TABLE IF NOT EXISTS `programs` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `image_data` BLOB, PRIMARY KEY(`id`))");
        // Column names, types, NOT NULL flags and the id primary key here must agree with the
        // medias map built in g, spelling backgrouind_data included, or the expected info there
        // will differ from this definition.
        db.F("CREATE TABLE IF NOT EXISTS `medias` (`id` TEXT NOT NULL, `download_id` TEXT NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT, `description` TEXT NOT NULL, `duration` INTEGER NOT NULL, `published_from` INTEGER NOT NULL, `published_to` INTEGER NOT NULL, `release_date` TEXT, `rating` TEXT, `image_data` BLOB, `program_id` TEXT, `backgrouind_data` BLOB, `category` TEXT, `audio_descriptions` INTEGER NOT NULL, `multilingual` INTEGER NOT NULL, `subtitles` INTEGER NOT NULL, `premium` INTEGER NOT NULL, `previous` TEXT, `next` TEXT, `program_details_title` TEXT, `program_details_season_count` INTEGER, `program_details_episode_count` INTEGER, `program_details_season` INTEGER, `program_details_episode` INTEGER, `program_details_published_from` INTEGER, `channel_title` TEXT, `channel_logo_data` BLOB, PRIMARY KEY(`id`))");
        db.F("CREATE TABLE IF NOT EXISTS `media_positions` (`id` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.F("CREATE TABLE IF NOT EXISTS `download_queue` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.F("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes row id 42 with the same hash literal that h passes to m0_2, so a schema change
        // that updates one literal and not the other leaves the two unequal.
        db.F("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7bb8fba5ef675b53c85b729ea1ba5eb6')");
      }

      @Override
      public void b(@NonNull final i_2 db) {
        // Drops only the four data tables and leaves room_master_table in place; IF EXISTS keeps
        // an absent table from making the step fail.
        db.F("DROP TABLE IF EXISTS `programs`");
        db.F("DROP TABLE IF EXISTS `medias`");
        db.F("DROP TABLE IF EXISTS `media_positions`");
        db.F("DROP TABLE IF EXISTS `download_queue`");
        // The list may be null, so it is checked first; its size is read once, so entries added
        // during the loop are not visited.
        if (OfflineDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = OfflineDatabase_Impl.this.h.size(); _i < _size; _i++) {
            OfflineDatabase_Impl.this.h.get(_i).b(db);
          }
        }
      }

      @Override
      public void c(@NonNull final i_2 db) {
        // Same null guard and cached size as above, calling a on each entry instead.
        if (OfflineDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = OfflineDatabase_Impl.this.h.size(); _i < _size; _i++) {
            OfflineDatabase_Impl.this.h.get(_i).a(db);
          }
        }
      }

      @Override
      public void d(@NonNull final i_2 db) {
        // Stores db in the inherited field a before calling u and the list entries, so those calls
        // run with the field already set.
        OfflineDatabase_Impl.this.a = db;
        OfflineDatabase_Impl.this.u(db);
        if (OfflineDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = OfflineDatabase_Impl.this.h.size(); _i < _size; _i++) {
            OfflineDatabase_Impl.this.h.get(_i).c(db);
          }
        }
      }

      @Override
      public void e(@NonNull final i_2 db) {
      }

      @Override
      public void f(@NonNull final i_2 db) {
        t5.b_2.a(db);
      }

      @Override
      @NonNull
      public m0_2.c_2 g(@NonNull final i_2 db) {
        // In each e_2.a_2 the boolean is true exactly for the NOT NULL columns, and the fourth
        // argument is 1 only for id, the primary key: title is (TEXT, true, 0) and image_data is
        // (BLOB, false, 0). No foreign keys or indices are expected.
        final HashMap<String, e_2.a_2> _columnsPrograms = new HashMap<String, e_2.a_2>(3);
        _columnsPrograms.put("id", new e_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsPrograms.put("title", new e_2.a_2("title", "TEXT", true, 0, null, 1));
        _columnsPrograms.put("image_data", new e_2.a_2("image_data", "BLOB", false, 0, null, 1));
        final HashSet<e_2.c_2> _foreignKeysPrograms = new HashSet<e_2.c_2>(0);
        final HashSet<e_2.e_3> _indicesPrograms = new HashSet<e_2.e_3>(0);
        final e_2 _infoPrograms = new e_2("programs", _columnsPrograms, _foreignKeysPrograms, _indicesPrograms);
        final e_2 _existingPrograms = e_2.a(db, "programs");
        // Tables are checked in the order programs, medias, media_positions, download_queue; the
        // first mismatch returns false at once with the expected and found descriptions, and later
        // tables are not checked.
        if (!_infoPrograms.equals(_existingPrograms)) {
          return new m0_2.c_2(false, "programs(com.velnemex.ethanol.repository.offline.impl.ProgramEntity).\n"
                  + " Expected:\n" + _infoPrograms + "\n"
                  + " Found:\n" + _existingPrograms);
        }
        // 28 entries, one for each column in the medias CREATE statement, which matches the
        // capacity of 28.
        final HashMap<String, e_2.a_2> _columnsMedias = new HashMap<String, e_2.a_2>(28);
        _columnsMedias.put("id", new e_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsMedias.put("download_id", new e_2.a_2("download_id", "TEXT", true, 0, null, 1));
        _columnsMedias.put("title", new e_2.a_2("title", "TEXT", true, 0, null, 1));
        _columnsMedias.put("subtitle", new e_2.a_2("subtitle", "TEXT", false, 0, null, 1));
        _columnsMedias.put("description", new e_2.a_2("description", "TEXT", true, 0, null, 1));
        _columnsMedias.put("duration", new e_2.a_2("duration", "INTEGER", true, 0, null, 1));
        _columnsMedias.put("published_from", new e_2.a_2("published_from", "INTEGER", true, 0, null, 1));
        _columnsMedias.put("published_to", new e_2.a_2("published_to", "INTEGER", true, 0, null, 1));
        _columnsMedias.put("release_date", new e_2.a_2("release_date", "TEXT", false, 0, null, 1));
        _columnsMedias.put("rating", new e_2.a_2("rating", "TEXT", false, 0, null, 1));
        _columnsMedias.put("image_data", new e_2.a_2("image_data", "BLOB", false, 0, null, 1));
        _columnsMedias.put("program_id", new e_2.a_2("program_id", "TEXT", false, 0, null, 1));
        _columnsMedias.put("backgrouind_data", new e_2.a_2("backgrouind_data", "BLOB", false, 0, null, 1));
        _columnsMedias.put("category", new e_2.a_2("category", "TEXT", false, 0, null, 1));
        _columnsMedias.put("audio_descriptions", new e_2.a_2("audio_descriptions", "INTEGER", true, 0, null, 1));
        _columnsMedias.put("multilingual", new e_2.a_2("multilingual", "INTEGER", true, 0, null, 1));
        _columnsMedias.put("subtitles", new e_2.a_2("subtitles", "INTEGER", true, 0, null, 1));
        _columnsMedias.put("premium", new e_2.a_2("premium", "INTEGER", true, 0, null, 1));
        _columnsMedias.put("previous", new e_2.a_2("previous", "TEXT", false, 0, null, 1));
        _columnsMedias.put("next", new e_2.a_2("next", "TEXT", false, 0, null, 1));
        _columnsMedias.put("program_details_title", new e_2.a_2("program_details_title", "TEXT", false, 0, null, 1));
        _columnsMedias.put("program_details_season_count", new e_2.a_2("program_details_season_count", "INTEGER", false, 0, null, 1));
        _columnsMedias.put("program_details_episode_count", new e_2.a_2("program_details_episode_count", "INTEGER", false, 0, null, 1));
        _columnsMedias.put("program_details_season", new e_2.a_2("program_details_season", "INTEGER", false, 0, null, 1));
        _columnsMedias.put("program_details_episode", new e_2.a_2("program_details_episode", "INTEGER", false, 0, null, 1));
        _columnsMedias.put("program_details_published_from", new e_2.a_2("program_details_published_from", "INTEGER", false, 0, null, 1));
        _columnsMedias.put("channel_title", new e_2.a_2("channel_title", "TEXT", false, 0, null, 1));
        _columnsMedias.put("channel_logo_data", new e_2.a_2("channel_logo_data", "BLOB", false, 0, null, 1));
        final HashSet<e_2.c_2> _foreignKeysMedias = new HashSet<e_2.c_2>(0);
        final HashSet<e_2.e_3> _indicesMedias = new HashSet<e_2.e_3>(0);
        final e_2 _infoMedias = new e_2("medias", _columnsMedias, _foreignKeysMedias, _indicesMedias);
        final e_2 _existingMedias = e_2.a(db, "medias");
        if (!_infoMedias.equals(_existingMedias)) {
          return new m0_2.c_2(false, "medias(com.velnemex.ethanol.repository.offline.impl.MediaEntity).\n"
                  + " Expected:\n" + _infoMedias + "\n"
                  + " Found:\n" + _existingMedias);
        }
        // Two columns, both NOT NULL, with id as the primary key, matching the media_positions
        // CREATE statement.
        final HashMap<String, e_2.a_2> _columnsMediaPositions = new HashMap<String, e_2.a_2>(2);
        _columnsMediaPositions.put("id", new e_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsMediaPositions.put("position", new e_2.a_2("position", "INTEGER", true, 0, null, 1));
        final HashSet<e_2.c_2> _foreignKeysMediaPositions = new HashSet<e_2.c_2>(0);
        final HashSet<e_2.e_3> _indicesMediaPositions = new HashSet<e_2.e_3>(0);
        final e_2 _infoMediaPositions = new e_2("media_positions", _columnsMediaPositions, _foreignKeysMediaPositions, _indicesMediaPositions);
        final e_2 _existingMediaPositions = e_2.a(db, "media_positions");
        if (!_infoMediaPositions.equals(_existingMediaPositions)) {
          return new m0_2.c_2(false, "media_positions(com.velnemex.ethanol.repository.offline.impl.MediaPositionEntity).\n"
                  + " Expected:\n" + _infoMediaPositions + "\n"
                  + " Found:\n" + _existingMediaPositions);
        }
        // Single-column table whose only column, id, is the NOT NULL primary key.
        final HashMap<String, e_2.a_2> _columnsDownloadQueue = new HashMap<String, e_2.a_2>(1);
        _columnsDownloadQueue.put("id", new e_2.a_2("id", "TEXT", true, 1, null, 1));
        final HashSet<e_2.c_2> _foreignKeysDownloadQueue = new HashSet<e_2.c_2>(0);
        final HashSet<e_2.e_3> _indicesDownloadQueue = new HashSet<e_2.e_3>(0);
        final e_2 _infoDownloadQueue = new e_2("download_queue", _columnsDownloadQueue, _foreignKeysDownloadQueue, _indicesDownloadQueue);
        final e_2 _existingDownloadQueue = e_2.a(db, "download_queue");
        if (!_infoDownloadQueue.equals(_existingDownloadQueue)) {
          return new m0_2.c_2(false, "download_queue(com.velnemex.ethanol.repository.offline.impl.DownloadQueusEntity).\n"
                  + " Expected:\n" + _infoDownloadQueue + "\n"
                  + " Found:\n" + _existingDownloadQueue);
        }
        // Reached only when all four tables compared equal.
        return new m0_2.c_2(true, null);
      }
    }, "7bb8fba5ef675b53c85b729ea1ba5eb6", "54bc5e1b447521f4a307ddf6bb7343c4");
    // Combines config.a and config.b with the open callback; config.c.a then builds the helper, so
    // every call to h makes a new m0_2 and a new helper.
    final j_2.b_2 _sqliteConfig = j_2.b_2.a(config.a)
        .d(config.b)
        .c(_openCallback)
        .b();
    final j_2 _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  public o_2 g() {
    // No shadow tables or views are defined, so both maps are empty; the four names passed last
    // are the tables created in the callback's a.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new o_2(this, _shadowTablesMap, _viewTables, "programs","medias","media_positions","download_queue");
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> p() {
    // Keys are the four DAO interfaces; each value comes from a static method on the matching
    // implementation class. A new map is built on every call.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ProgramDao.class, ProgramDao_Impl.d());
    _typeConvertersMap.put(MediaDao.class, MediaDao_Impl.g());
    _typeConvertersMap.put(MediaPositionDao.class, MediaPositionDao_Impl.b());
    _typeConvertersMap.put(DownloadQueueDao.class, DownloadQueueDao_Impl.d());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends s5.a_2>> o() {
    // Returns a new, empty, mutable set on every call, so no auto-migration spec classes are
    // supplied.
    final HashSet<Class<? extends s5.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends s5.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<s5.b_2> j(
      @NonNull final Map<Class<? extends s5.a_2>, s5.a_2> autoMigrationSpecs) {
    // Returns a fixed-size list with FirstAutoMigration before SecondAutoMigration, and that order
    // is kept; Arrays.asList makes add or remove on the result throw.
    final List<s5.b_2> _autoMigrations = Arrays.asList(new s5.b_2[]{new FirstAutoMigration(), new SecondAutoMigration()});
    return _autoMigrations;
  }

  @Override
  public ProgramDao getPlaybackDao() {
    // Double-checked locking: once the field is set, callers skip the lock, and the second null
    // check inside synchronized(this) stops two threads that both saw null from building two
    // ProgramDao_Impl objects. This getter hands out the ProgramDao.
    if (_programDao != null) {
      return _programDao;
    } else {
      synchronized(this) {
        if(_programDao == null) {
          _programDao = new ProgramDao_Impl(this);
        }
        return _programDao;
      }
    }
  }

  @Override
  public MediaDao getDownloadDao() {
    // Same double-checked pattern for the MediaDao; all four getters lock on this, so a thread
    // building one DAO briefly blocks first calls to the others.
    if (_mediaDao != null) {
      return _mediaDao;
    } else {
      synchronized(this) {
        if(_mediaDao == null) {
          _mediaDao = new MediaDao_Impl(this);
        }
        return _mediaDao;
      }
    }
  }

  @Override
  public MediaPositionDao getMediaDao() {
    // Same pattern, returning the single MediaPositionDao_Impl kept in _mediaPositionDao.
    if (_mediaPositionDao != null) {
      return _mediaPositionDao;
    } else {
      synchronized(this) {
        if(_mediaPositionDao == null) {
          _mediaPositionDao = new MediaPositionDao_Impl(this);
        }
        return _mediaPositionDao;
      }
    }
  }

  @Override
  public DownloadQueueDao getEventDao() {
    // Same pattern, returning the single DownloadQueueDao_Impl kept in _downloadQueueDao.
    if (_downloadQueueDao != null) {
      return _downloadQueueDao;
    } else {
      synchronized(this) {
        if(_downloadQueueDao == null) {
          _downloadQueueDao = new DownloadQueueDao_Impl(this);
        }
        return _downloadQueueDao;
      }
    }
  }
}
