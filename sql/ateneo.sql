-- Esquema de la base de datos ateneo: las tablas y columnas que usan las consultas de Graficos
-- (Datos.ConsultasSQL, Fichas.Selector) y la tabla de parametros del servidor (TablaConfiSer).

CREATE TABLE Colas (
    Cola varchar(10) NOT NULL PRIMARY KEY,
    Descripcion varchar(50)
);

CREATE TABLE CategoriasEsta (
    CodigoEstadistico varchar(10) NOT NULL PRIMARY KEY,
    CategoriaEsta varchar(50)
);

CREATE TABLE HistoricoCandidatos (
    Cola varchar(10),
    CodigoEstadistico varchar(10),
    Estado char(1),
    Turno char(1),
    CP int,
    NumeroTicket varchar(20),
    Operador varchar(10),
    Origen varchar(20),
    HoraCita datetime,
    HoraPresente datetime,
    HoraCalculada2 datetime,
    HoraAtendido datetime,
    HoraFinalizado datetime
);

CREATE TABLE Candidatos (
    Cola varchar(10),
    CodigoEstadistico varchar(10),
    Estado char(1),
    Turno char(1),
    CP int,
    NumeroTicket varchar(20),
    Operador varchar(10),
    Origen varchar(20),
    HoraCita datetime,
    HoraPresente datetime,
    HoraCalculada2 datetime,
    HoraAtendido datetime,
    HoraFinalizado datetime,
    Nif varchar(15),
    Nombre varchar(60),
    Niu varchar(20),
    Indicadores varchar(50)
);

CREATE TABLE Operadores (
    codigo varchar(10) NOT NULL PRIMARY KEY,
    Nombre varchar(60)
);

CREATE TABLE HistoricoAcciones (
    Codigo varchar(10),
    FechaConexion datetime,
    Turno char(1),
    TiempoLibre int,
    TiempoOcupado int,
    TiempoDescanso int
);

CREATE TABLE AccionesHoy (
    Codigo varchar(10),
    Turno char(1),
    Puesto varchar(20),
    Centro varchar(50),
    TiempoLibre int,
    TiempoOcupado int,
    TiempoDescanso int,
    Impresas int,
    Intranet int,
    numBorradoresConfirmados int,
    numBorradoresRectificados int
);

CREATE TABLE Huecos (
    Cola varchar(10),
    CodigoEstadistico varchar(10),
    Turno char(1),
    CP int,
    HoraCita datetime
);

CREATE TABLE ConfiSer (
    Parametro varchar(50) NOT NULL PRIMARY KEY,
    Valor varchar(255)
);
