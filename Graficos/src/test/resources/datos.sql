-- Datos de prueba de Graficos (H2): historico de hace 2 y 3 dias, candidatos y acciones de hoy.
SET @d3 = CAST(DATEADD(DAY, -3, CURRENT_DATE) AS TIMESTAMP);
SET @d2 = CAST(DATEADD(DAY, -2, CURRENT_DATE) AS TIMESTAMP);
SET @hoy = CAST(CURRENT_DATE AS TIMESTAMP);
SET @manana = CAST(DATEADD(DAY, 1, CURRENT_DATE) AS TIMESTAMP);

INSERT INTO Colas VALUES ('01', 'Caja'), ('02', 'Informacion'), ('03', 'Renta');
INSERT INTO CategoriasEsta VALUES ('5', 'Renta Web'), ('6', 'Censos');
INSERT INTO Operadores VALUES ('OP1', 'Ana Perez'), ('OP2', 'Luis Gomez');

-- Cola, CodigoEstadistico, Estado, Turno, CP, NumeroTicket, Operador, Origen,
-- HoraCita, HoraPresente, HoraCalculada2, HoraAtendido, HoraFinalizado (minutos del dia)
INSERT INTO HistoricoCandidatos VALUES
('01', '5', 'F', 'M', 1, '01-001', 'OP1', 'Internet', DATEADD(MINUTE, 540, @d3), DATEADD(MINUTE, 540, @d3), DATEADD(MINUTE, 540, @d3), DATEADD(MINUTE, 550, @d3), DATEADD(MINUTE, 560, @d3)),
('01', '5', 'F', 'M', 0, '01-002', 'OP1', 'Kiosko', DATEADD(MINUTE, 570, @d3), DATEADD(MINUTE, 570, @d3), DATEADD(MINUTE, 570, @d3), DATEADD(MINUTE, 590, @d3), DATEADD(MINUTE, 600, @d3)),
('02', '6', 'S', 'M', 0, '02-001', 'OP2', 'Kiosko', DATEADD(MINUTE, 600, @d3), DATEADD(MINUTE, 600, @d3), DATEADD(MINUTE, 610, @d3), DATEADD(MINUTE, 630, @d3), DATEADD(MINUTE, 650, @d3)),
('02', '6', 'D', 'T', 0, '02-002', NULL, 'Kiosko', DATEADD(MINUTE, 960, @d3), DATEADD(MINUTE, 960, @d3), DATEADD(MINUTE, 960, @d3), NULL, NULL),
('01', '5', 'F', 'M', 0, '01-003', 'OP1', 'Kiosko', DATEADD(MINUTE, 660, @d2), DATEADD(MINUTE, 660, @d2), DATEADD(MINUTE, 660, @d2), DATEADD(MINUTE, 670, @d2), DATEADD(MINUTE, 680, @d2)),
('02', '6', 'F', 'M', 0, '01-003', 'OP2', 'Kiosko', DATEADD(MINUTE, 660, @d2), DATEADD(MINUTE, 681, @d2), DATEADD(MINUTE, 681, @d2), DATEADD(MINUTE, 691, @d2), DATEADD(MINUTE, 701, @d2));

-- the same columns, then Nif, Nombre, Niu, Indicadores
INSERT INTO Candidatos VALUES
('01', '5', 'P', 'M', 1, '01-010', NULL, 'Internet', DATEADD(MINUTE, 540, @hoy), DATEADD(MINUTE, 545, @hoy), DATEADD(MINUTE, 545, @hoy), NULL, NULL, '11111111A', 'Maria Lopez', '123456789', NULL),
('01', '5', 'F', 'M', 0, '01-011', 'OP1', 'Kiosko', DATEADD(MINUTE, 550, @hoy), DATEADD(MINUTE, 550, @hoy), DATEADD(MINUTE, 550, @hoy), DATEADD(MINUTE, 560, @hoy), DATEADD(MINUTE, 570, @hoy), '22222222B', 'Jose Ruiz', NULL, NULL),
('02', '6', 'F', 'M', 1, '02-010', 'OP2', 'Internet', DATEADD(MINUTE, 600, @hoy), DATEADD(MINUTE, 600, @hoy), DATEADD(MINUTE, 600, @hoy), DATEADD(MINUTE, 620, @hoy), DATEADD(MINUTE, 640, @hoy), '33333333C', 'Eva Diaz', '987654321', NULL),
('02', '6', ' ', 'T', 1, '02-011', NULL, 'Internet', DATEADD(MINUTE, 960, @hoy), NULL, NULL, NULL, NULL, '44444444D', 'Pablo Gil', '555555555', NULL);

INSERT INTO HistoricoAcciones VALUES
('OP1', DATEADD(MINUTE, 480, @d3), 'M', 7200, 3600, 600),
('OP2', DATEADD(MINUTE, 480, @d3), 'M', 3000, 6000, 1200);

-- Codigo, Turno, Puesto, Centro, TiempoLibre, TiempoOcupado, TiempoDescanso, Impresas, Intranet,
-- numBorradoresConfirmados, numBorradoresRectificados
INSERT INTO AccionesHoy VALUES
('OP1', 'M', 'P01', 'Centro A', 3600, 1800, 600, 2, 3, 1, 0),
('OP2', 'M', 'P02', 'Centro A', 1200, 2400, 0, 0, 1, 0, 2);

INSERT INTO Huecos VALUES ('01', '5', 'M', 1, DATEADD(MINUTE, 600, @manana)), ('02', '6', 'M', 1, DATEADD(MINUTE, 615, @manana));
