-- Stand-in data for the app's data server, which can't be had here: schema and rows of the
-- message database that stubs/server.py zips and serves as /data/GW2.zip.
-- Columns follow what MessageStore reads and writes; vmsg column order is the order it reads
-- by position (id, message, msg_cat, fav, extra, is_new, is_seen), then is_top and is_show.
-- is_show comes from the message's category, so hiding a category hides its messages.
CREATE TABLE MSG_CAT (
  ID INTEGER NOT NULL PRIMARY KEY,
  NAME TEXT NOT NULL,
  IS_NEW INTEGER NOT NULL DEFAULT 0,
  IS_SHOW INTEGER NOT NULL DEFAULT 1
);
CREATE TABLE MESSAGES (
  ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
  MESSAGE TEXT NOT NULL,
  MSG_CAT INTEGER NOT NULL,
  FAV INTEGER NOT NULL DEFAULT 0,
  IS_NEW INTEGER NOT NULL DEFAULT 0,
  IS_SEEN INTEGER NOT NULL DEFAULT 0,
  IS_TOP INTEGER NOT NULL DEFAULT 0
);
CREATE VIEW VMSG AS
  SELECT MESSAGES.ID AS id, MESSAGES.MESSAGE AS message, MESSAGES.MSG_CAT AS msg_cat,
         MESSAGES.FAV AS fav, MSG_CAT.NAME AS extra, MESSAGES.IS_NEW AS is_new,
         MESSAGES.IS_SEEN AS is_seen, MESSAGES.IS_TOP AS is_top, MSG_CAT.IS_SHOW AS is_show
  FROM MESSAGES JOIN MSG_CAT ON MESSAGES.MSG_CAT = MSG_CAT.ID;

INSERT INTO MSG_CAT (ID, NAME) VALUES
  (1, 'صباح الخير'),
  (2, 'كلمات'),
  (3, 'حب'),
  (4, 'حكمة'),
  (5, 'أعياد'),
  (6, 'أدعية');

INSERT INTO MESSAGES (ID, MESSAGE, MSG_CAT, IS_NEW) VALUES
  (1, 'صباح الخير يا أجمل الناس', 1, 0),
  (2, 'صباحك سعادة وأمل', 1, 0),
  (3, 'الكلمة الطيبة صدقة', 2, 0),
  (4, 'ابتسم فالحياة جميلة', 2, 0),
  (5, 'أنت في القلب دائما', 3, 0),
  (6, 'حبك نور أيامي', 3, 0),
  (7, 'من جد وجد ومن زرع حصد', 4, 0),
  (8, 'الصبر مفتاح الفرج', 4, 0),
  (9, 'العلم نور', 4, 0),
  (10, 'عيد مبارك وكل عام وأنتم بخير', 5, 0),
  (11, 'رمضان كريم', 5, 1),
  (12, 'اللهم اجعل يومنا خيرا', 6, 1),
  (13, 'ربنا آتنا في الدنيا حسنة', 6, 1);
