-- Readable source of src/main/assets/muslim_athan.sqlite3 (build it with sqlite3 from this file).
-- user_version must equal QCP_DatabaseHelper.DATABASE_VERSION.
PRAGMA user_version = 2;

CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

-- Rows are found by create_timestamp (seconds, stored as text); target and counter are read as strings.
CREATE TABLE tasbeeh_table (
	create_timestamp TEXT,
	last_update_timestamp TEXT,
	title TEXT,
	target TEXT,
	counter TEXT,
	type_id INTEGER
);

-- Amounts are stored and read back as strings; time_stamp is seconds since the epoch.
CREATE TABLE zakat (
	zakat_id INTEGER PRIMARY KEY AUTOINCREMENT,
	time_stamp TEXT,
	cash_in_hands TEXT,
	cash_in_bank_accounts TEXT,
	cash_in_business_accounts TEXT,
	gold_value TEXT,
	silver_value TEXT,
	precious_stones TEXT,
	zakat_properties TEXT,
	rent_income TEXT,
	shares_mutual_funds TEXT,
	other_investments TEXT,
	loan_to_family_friends TEXT,
	pension_income TEXT,
	other_assets TEXT,
	car_payment TEXT,
	loan_payment TEXT,
	home_payment TEXT,
	credit_card_payment TEXT,
	debt_to_family_others TEXT,
	zakat_amount TEXT,
	total_assets TEXT
);

-- kalma_name_en holds the transliteration; audio is res/raw/kalma_<kalma_id>.
CREATE TABLE kalma (
	kalma_id INTEGER PRIMARY KEY,
	kalma_title TEXT,
	kalma_name_ar TEXT,
	kalma_name_en TEXT,
	kalma_meaning_en TEXT
);

INSERT INTO kalma VALUES (1, 'First Kalima: Tayyib (Purity)',
	'لَا إِلٰهَ إِلَّا اللّٰهُ مُحَمَّدٌ رَسُولُ اللّٰهِ',
	'La ilaha illallahu Muhammadur Rasulullah.',
	'There is no god but Allah; Muhammad is the Messenger of Allah.');

INSERT INTO kalma VALUES (2, 'Second Kalima: Shahadah (Testimony)',
	'أَشْهَدُ أَنْ لَا إِلٰهَ إِلَّا اللّٰهُ وَحْدَهُ لَا شَرِيكَ لَهُ وَأَشْهَدُ أَنَّ مُحَمَّدًا عَبْدُهُ وَرَسُولُهُ',
	'Ash-hadu an la ilaha illallahu wahdahu la sharika lahu, wa ash-hadu anna Muhammadan ''abduhu wa rasuluh.',
	'I bear witness that there is no god but Allah, alone, without partner, and I bear witness that Muhammad is His servant and His Messenger.');

INSERT INTO kalma VALUES (3, 'Third Kalima: Tamjeed (Glorification)',
	'سُبْحَانَ اللّٰهِ وَالْحَمْدُ لِلّٰهِ وَلَا إِلٰهَ إِلَّا اللّٰهُ وَاللّٰهُ أَكْبَرُ وَلَا حَوْلَ وَلَا قُوَّةَ إِلَّا بِاللّٰهِ الْعَلِيِّ الْعَظِيمِ',
	'Subhanallahi wal-hamdu lillahi wa la ilaha illallahu wallahu akbar, wa la hawla wa la quwwata illa billahil-''aliyyil-''azim.',
	'Glory be to Allah, all praise is for Allah, there is no god but Allah, and Allah is the Greatest. There is no might nor power except with Allah, the Most High, the Most Great.');

INSERT INTO kalma VALUES (4, 'Fourth Kalima: Tawheed (Oneness)',
	'لَا إِلٰهَ إِلَّا اللّٰهُ وَحْدَهُ لَا شَرِيكَ لَهُ لَهُ الْمُلْكُ وَلَهُ الْحَمْدُ يُحْيِي وَيُمِيتُ وَهُوَ حَيٌّ لَا يَمُوتُ أَبَدًا أَبَدًا ذُو الْجَلَالِ وَالْإِكْرَامِ بِيَدِهِ الْخَيْرُ وَهُوَ عَلٰى كُلِّ شَيْءٍ قَدِيرٌ',
	'La ilaha illallahu wahdahu la sharika lahu, lahul-mulku wa lahul-hamdu, yuhyi wa yumitu, wa huwa hayyul la yamutu abadan abada, dhul-jalali wal-ikram, biyadihil-khayr, wa huwa ''ala kulli shay''in qadir.',
	'There is no god but Allah, alone, without partner. His is the dominion and His is the praise. He gives life and causes death, and He is Ever-Living and never dies. Possessor of Majesty and Honour, in His hand is all good, and He has power over all things.');

INSERT INTO kalma VALUES (5, 'Fifth Kalima: Astaghfar (Penitence)',
	'أَسْتَغْفِرُ اللّٰهَ رَبِّي مِنْ كُلِّ ذَنْبٍ أَذْنَبْتُهُ عَمَدًا أَوْ خَطَأً سِرًّا أَوْ عَلَانِيَةً وَأَتُوبُ إِلَيْهِ مِنَ الذَّنْبِ الَّذِي أَعْلَمُ وَمِنَ الذَّنْبِ الَّذِي لَا أَعْلَمُ إِنَّكَ أَنْتَ عَلَّامُ الْغُيُوبِ وَسَتَّارُ الْعُيُوبِ وَغَفَّارُ الذُّنُوبِ وَلَا حَوْلَ وَلَا قُوَّةَ إِلَّا بِاللّٰهِ الْعَلِيِّ الْعَظِيمِ',
	'Astaghfirullaha rabbi min kulli dhambin adhnabtuhu ''amadan aw khata''an sirran aw ''alaniyatan, wa atubu ilayhi minadh-dhambil-ladhi a''lamu wa minadh-dhambil-ladhi la a''lamu, innaka anta ''allamul-ghuyubi wa sattarul-''uyubi wa ghaffarudh-dhunubi, wa la hawla wa la quwwata illa billahil-''aliyyil-''azim.',
	'I seek forgiveness from Allah, my Lord, for every sin I committed knowingly or unknowingly, secretly or openly, and I turn to Him from the sin I know and from the sin I do not know. Surely You are the Knower of the unseen, the Concealer of faults and the Forgiver of sins. There is no might nor power except with Allah, the Most High, the Most Great.');

INSERT INTO kalma VALUES (6, 'Sixth Kalima: Radd-e-Kufr (Rejecting Disbelief)',
	'اَللّٰهُمَّ إِنِّي أَعُوذُ بِكَ مِنْ أَنْ أُشْرِكَ بِكَ شَيْئًا وَأَنَا أَعْلَمُ بِهِ وَأَسْتَغْفِرُكَ لِمَا لَا أَعْلَمُ بِهِ تُبْتُ عَنْهُ وَتَبَرَّأْتُ مِنَ الْكُفْرِ وَالشِّرْكِ وَالْكِذْبِ وَالْغِيبَةِ وَالْبِدْعَةِ وَالنَّمِيمَةِ وَالْفَوَاحِشِ وَالْبُهْتَانِ وَالْمَعَاصِي كُلِّهَا وَأَسْلَمْتُ وَأَقُولُ لَا إِلٰهَ إِلَّا اللّٰهُ مُحَمَّدٌ رَسُولُ اللّٰهِ',
	'Allahumma inni a''udhu bika min an ushrika bika shay''an wa ana a''lamu bihi, wa astaghfiruka lima la a''lamu bihi, tubtu ''anhu wa tabarra''tu minal-kufri wash-shirki wal-kidhbi wal-ghibati wal-bid''ati wan-namimati wal-fawahishi wal-buhtani wal-ma''asi kulliha, wa aslamtu wa aqulu la ilaha illallahu Muhammadur Rasulullah.',
	'O Allah, I seek refuge in You from knowingly associating anything with You, and I ask Your forgiveness for what I do not know. I repent of it and free myself from disbelief, associating partners, lying, backbiting, innovation, tale-bearing, indecency, slander and all sins. I submit, and I say: there is no god but Allah; Muhammad is the Messenger of Allah.');
