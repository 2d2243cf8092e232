CREATE TABLE IF NOT EXISTS Memo (
    ID INTEGER PRIMARY KEY,
    memo TEXT,
    userName VARCHAR(15),
    dateCreated DATE,
    tableID INTEGER,
    recordID INTEGER
);

CREATE TABLE IF NOT EXISTS SysProperties (
    ID INTEGER PRIMARY KEY,
    SYSKey VARCHAR(30) UNIQUE,
    SYSValue VARCHAR(255),
    readAllowed BOOLEAN,
    writeAllowed BOOLEAN,
    owner VARCHAR(30),
    dateLastModified DATE
);
