/*
 * Builds SQL Server query text for the statistics charts and tables, runs it on the shared
 * BaseDeDatos and returns each result as a Swing DefaultTableModel. Each Datos method reads its
 * filters from the Selector singleton (date range, turno, valid queue list) and concatenates them
 * into one query string. Most then pass it through transformaACodEsta, which may add a CP = 1
 * filter and may rewrite queue tables and columns to statistical categories; the delay queries
 * also pass through transformaAHoraPresente. Every query method then opens the connection, fetches
 * a ResultSet, copies it into a new model with ConversorResultSetADefaultTableModel and closes the
 * connection, in that order. Methods on HistoricoCandidatos and HistoricoAcciones take the
 * Selector date range, while those on Candidatos, AccionesHoy and Huecos take none.
 */
package Datos;

import Fichas.Selector;

import java.sql.ResultSet;
import java.text.SimpleDateFormat;

import javax.swing.table.DefaultTableModel;

/**
 * Wraps one BaseDeDatos and offers one method per query, each returning a freshly built model that
 * shares no state with earlier calls.
 */
public class ConsultasSQL {

    /**
     * Assigned by every constructor call, so getConsultas returns the most recently built
     * instance, or null if none has been built yet.
     */
    private static ConsultasSQL yo;
    /**
     * Shared by all query methods; each one opens it before its query and closes it after reading
     * the result.
     */
    private BaseDeDatos bd = null;

    /**
     * Registers this instance as the static one before storing the connection; building a second
     * instance replaces the first as far as getConsultas is concerned.
     */
    public ConsultasSQL(BaseDeDatos bd) {
        yo = this;
        this.bd = bd;
    }

    /**
     * Returns whatever the last constructor stored; it never creates an instance.
     */
    public static ConsultasSQL getConsultas() {
        return yo;
    }

    // Si no se agrupa por cola, cambia las tablas y campos de colas por los de categorias estadisticas
    public String transformaACodEsta(String sq) {
        // The cita previa filter is applied first and in both branches, so every query routed here
        // gets it regardless of the queue/category switch.
        String sqm = transformaACitaPrevia(sq);
        // With the queue option selected, the queue tables are kept and only the cita previa
        // change applies.
        if (Selector.getSelector().getjRadioCola()) {
            return sqm;
        }
        String sq1 = sqm;
        // Qualified names are mapped first to their category equivalents; the result contains
        // neither Cola nor Descripcion, so the later bare replacements leave it alone.
        sq1 = sq1.replace("Colas.Cola", "CategoriasEsta.CodigoEstadistico");
        sq1 = sq1.replace("Colas.Descripcion", "CategoriasEsta.CategoriaEsta");
        // Must come before the bare Cola replacement; in the other order, Colas would turn into
        // CodigoEstadisticos. Trace: "INNER JOIN Colas ON HistoricoCandidatos.Cola = Colas.Cola"
        // ends as "INNER JOIN CategoriasEsta ON HistoricoCandidatos.CodigoEstadistico =
        // CategoriasEsta.CodigoEstadistico".
        sq1 = sq1.replace("Colas", "CategoriasEsta");
        // A plain text replacement, so it also renames every other occurrence, such as
        // HistoricoCandidatos.Cola or Candidatos.Cola in the IN filters, or a selected Cola
        // column.
        sq1 = sq1.replace("Cola", "CodigoEstadistico");
        // Also renames the unqualified Descripcion used by outer queries over derived tables, so
        // the outer name still matches the inner column, now called CategoriaEsta.
        sq1 = sq1.replace("Descripcion", "CategoriaEsta");
        return sq1;
    }

    /**
     * When the HP check is on, every HoraCalculada2 in the text becomes HoraPresente, so delays
     * are measured from HoraPresente. With it off, the text is returned unchanged. The delay
     * methods call it after transformaACodEsta.
     */
    public String transformaAHoraPresente(String sq) {
        if (Selector.getSelector().getjCheckHP()) {
            String sq1 = sq;
            sq1 = sq1.replace("HoraCalculada2", "HoraPresente");
            return sq1;
        }
        return sq;
    }

    // Filtra solo cita previa, salvo en las consultas sobre acciones
    public String transformaACitaPrevia(String sq) {
        // With the check off, the query is returned exactly as given.
        if (Selector.getSelector().getjCheckCP()) {
            // The test is case-insensitive on the whole text, so any query naming AccionesHoy or
            // HistoricoAcciones skips the CP filter.
            if (sq.toUpperCase().indexOf("ACCIONES") > -1){
                return sq;
            }
            String sq1 = sq;
            // Only the first " WHERE " (upper case, with spaces on both sides) gets the prefix.
            // For example, "WHERE Candidatos.Cola IN(...)" becomes "WHERE CP = 1 AND
            // Candidatos.Cola IN(...)". In queries over a derived table, that first WHERE is the
            // inner one. A query without such a WHERE is left unchanged. The pattern has no regex
            // metacharacters, so replaceFirst matches it literally.
            sq1 = sq1.replaceFirst(" WHERE ", " WHERE CP = 1 AND ");
            return sq1;
        }
        return sq;
    }

    /**
     * Counts rows per queue description in the date range, dropping rows whose Estado is a single
     * space; NULL Estado rows are dropped as well, because <> with NULL is not true.
     */
    public DefaultTableModel DatosConsultaTicketEmitidosPorCola() {
        DefaultTableModel modelo = new DefaultTableModel();

        // The date range is tested on HoraCita.
        String Condicion = PedirCondicion("HistoricoCandidatos.HoraCita");
        String turno = Selector.getSelector().PedirTurno();
        // PedirTurno returns a single space to mean no turno filter; any other value becomes an
        // AND clause with the value in quotes.
        if (!turno.equals(" ")) {
            turno = " AND Turno = '" + turno + "' ";
        }
        // A comma-separated list spliced into IN(...); an empty string would leave IN() and the
        // query would not parse.
        String colasvalidas = Selector.getSelector().ColasValidas();

        bd.estableceConexion();

        String SQL = "SELECT Colas.Descripcion, COUNT(*) AS Total FROM HistoricoCandidatos"
                + " INNER JOIN Colas ON HistoricoCandidatos.Cola = Colas.Cola "
                + " WHERE HistoricoCandidatos.Cola IN(" + colasvalidas + ") AND HistoricoCandidatos.Estado <> ' ' AND "
                + Condicion + turno + " GROUP BY Colas.Descripcion ";

        // Rewritten before execution, so the queue/category switch and the CP filter apply.
        SQL = transformaACodEsta(SQL);

        ResultSet rs = bd.dameLista(SQL);
        // The rows are copied into the model before cierraConexion runs, since a JDBC ResultSet
        // cannot be read once its connection is closed.
        ConversorResultSetADefaultTableModel.rellena(rs, modelo);

        bd.cierraConexion();
        return modelo;
    }

    /**
     * Counts rows per Estado value within the valid queues and date range, with no filter on
     * Estado. There is no join to Colas, so the category rewrite renames only the IN filter
     * column.
     */
    public DefaultTableModel DatosConsultaTicketAbandonadosPorCola() {
        DefaultTableModel modelo = new DefaultTableModel();

        String Condicion = PedirCondicion("HistoricoCandidatos.HoraCita");
        String turno = Selector.getSelector().PedirTurno();
        if (!turno.equals(" ")) {
            turno = " AND Turno = '" + turno + "' ";
        }
        String colasvalidas = Selector.getSelector().ColasValidas();

        bd.estableceConexion();

        String SQL = "SELECT HistoricoCandidatos.Estado, COUNT(*) AS Total FROM HistoricoCandidatos "
                + " WHERE HistoricoCandidatos.Cola IN(" + colasvalidas + ")  AND " + Condicion + turno + " GROUP BY HistoricoCandidatos.Estado ";

        SQL = transformaACodEsta(SQL);

        ResultSet rs = bd.dameLista(SQL);
        ConversorResultSetADefaultTableModel.rellena(rs, modelo);

        bd.cierraConexion();
        return modelo;
    }

    /**
     * Counts only rows with Estado 'D', per queue description, for the date range and turno.
     */
    public DefaultTableModel DatosConsultaTicketAbandonadosPorColabueno() {
        DefaultTableModel modelo = new DefaultTableModel();

        String Condicion = PedirCondicion("HistoricoCandidatos.HoraCita");
        String turno = Selector.getSelector().PedirTurno();
        if (!turno.equals(" ")) {
            turno = " AND Turno = '" + turno + "' ";
        }
        String colasvalidas = Selector.getSelector().ColasValidas();

        bd.estableceConexion();

        String SQL = "SELECT Colas.Descripcion, COUNT(*) AS Total FROM HistoricoCandidatos"
                + " INNER JOIN Colas ON HistoricoCandidatos.Cola = Colas.Cola"
                + " WHERE HistoricoCandidatos.Cola IN(" + colasvalidas + ") AND HistoricoCandidatos.Estado = 'D' AND " + Condicion + turno + " GROUP BY Colas.Descripcion ";

        SQL = transformaACodEsta(SQL);

        ResultSet rs = bd.dameLista(SQL);
        ConversorResultSetADefaultTableModel.rellena(rs, modelo);

        bd.cierraConexion();
        return modelo;
    }

    /**
     * Lists ticket rows whose NumeroTicket occurs more than once at the same HoraCita and is
     * longer than two characters. No queue list filter is applied here.
     */
    public DefaultTableModel DatosConsultaTicketReenviadosPorCola() {
        DefaultTableModel modelo = new DefaultTableModel();

        String turno = Selector.getSelector().PedirTurno();
        if (!turno.equals(" ")) {
            turno = " AND Turno = '" + turno + "' ";
        }

        bd.estableceConexion();


        // The two date bounds come from PedirFechaInicial and PedirFechaFinal so that the
        // correlated subquery can sit between them. The subquery groups the alias Tmp by
        // NumeroTicket and HoraCita and keeps groups with more than one row whose HoraCita equals
        // the outer row's, so each duplicated ticket appears once for each of its rows. TOP 100
        // PERCENT returns every row.
        String SQL = "SELECT    "
                + " TOP 100 PERCENT Turno, NumeroTicket, Cola, HoraCita "
                + "FROM HistoricoCandidatos "
                + "WHERE (HoraCita " + PedirFechaInicial() + "  ) AND "
                + "(NumeroTicket IN "
                + " (SELECT NumeroTicket  FROM HistoricoCandidatos AS Tmp "
                + " GROUP BY NumeroTicket, HoraCita HAVING COUNT(*) > 1 "
                + " AND LEN(NumeroTicket) > 2 AND HoraCita = HistoricoCandidatos.HoraCita)) "
                + "           AND (HoraCita " + PedirFechaFinal() + ") " + turno;


        // When grouping by category, the selected Cola column is renamed to CodigoEstadistico.
        SQL = transformaACodEsta(SQL);

        ResultSet rs = bd.dameLista(SQL);
        ConversorResultSetADefaultTableModel.rellena(rs, modelo);

        bd.cierraConexion();
        return modelo;
    }

    /**
     * Counts rows per queue description and per day of HoraPresente, while the date range is still
     * tested on HoraCita.
     */
    public DefaultTableModel DatosConsultaTicketEmitidosPorFecha_Cola() {
        DefaultTableModel modelo = new DefaultTableModel();

        String Condicion = PedirCondicion("HistoricoCandidatos.HoraCita");
        String colasvalidas = Selector.getSelector().ColasValidas();
        String turno = Selector.getSelector().PedirTurno();
        if (!turno.equals(" ")) {
            turno = " AND Turno = '" + turno + "' ";
        }

        bd.estableceConexion();

        // Style 103 renders dd/mm/yyyy, which exactly fills nchar(10). That text does not sort
        // chronologically, so the day of year from DATEPART(y) is carried as Horas and used for
        // the ordering.
        String SQL = "SELECT Colas.Descripcion, CONVERT(nchar(10), HistoricoCandidatos.HoraPresente, 103) AS Fecha, "
                + "  DATEPART(y, HistoricoCandidatos.HoraPresente) AS Horas,  COUNT(*) AS Total "
                + " FROM HistoricoCandidatos INNER JOIN  Colas ON HistoricoCandidatos.Cola = Colas.Cola "
                + " WHERE HistoricoCandidatos.Cola IN(" + colasvalidas + ") AND " + Condicion + " AND Estado <> ' ' " + turno + " "
                + "GROUP BY Colas.Descripcion, CONVERT(nchar(10), HistoricoCandidatos.HoraPresente, 103), "
                + "DATEPART(y, HistoricoCandidatos.HoraPresente) ORDER BY 'Horas'";

        SQL = transformaACodEsta(SQL);

        ResultSet rs = bd.dameLista(SQL);
        ConversorResultSetADefaultTableModel.rellena(rs, modelo);

        bd.cierraConexion();
        return modelo;
    }

    /**
     * Gives the average, count and maximum delay per day, in minutes.
     */
    public DefaultTableModel DatosConsultaRetrasos_Fecha() {
        DefaultTableModel modelo = new DefaultTableModel();

        String Condicion = PedirCondicion("HistoricoCandidatos.HoraCita");
        String colasvalidas = Selector.getSelector().ColasValidas();
        String turno = Selector.getSelector().PedirTurno();
        if (!turno.equals(" ")) {
            turno = " AND Turno = '" + turno + "' ";
        }

        bd.estableceConexion();

        // Retraso is the number of seconds from HoraCalculada2 to HoraAtendido. Only F and S rows
        // with more than one second of delay are kept. Integer seconds divided by 60 truncate, so
        // 150 s counts as 2, and AVG over integers is itself truncated. Style 102 gives
        // yyyy.mm.dd, whose text order matches date order for the Fecha grouping.
        String SQL1 = " SELECT Fecha, AVG(Retraso /60) AS Retraso_Medio, COUNT(*)  AS Numero, MAX(Retraso/60) AS Maximo" +
                " FROM (SELECT CONVERT(nchar(10), HoraPresente, 102) AS 'Fecha', DATEDIFF(s, HoraCalculada2,HoraAtendido) AS Retraso" +
                " FROM HistoricoCandidatos WHERE DATEDIFF(s,HistoricoCandidatos.HoraCalculada2, HistoricoCandidatos.HoraAtendido) > 1" +
                " AND HistoricoCandidatos.Cola IN(" + colasvalidas + ") AND " + Condicion + " AND Estado IN ('F','S') " +
                turno + ") derivedtbl_1" +
                " GROUP BY Fecha ORDER BY 'Fecha'";

        SQL1 = transformaACodEsta(SQL1);
        // Runs after transformaACodEsta; with HP on, both the WHERE test and Retraso are measured
        // from HoraPresente.
        SQL1 = transformaAHoraPresente(SQL1);

        ResultSet rs = bd.dameLista(SQL1);
        ConversorResultSetADefaultTableModel.rellena(rs, modelo);

        bd.cierraConexion();
        return modelo;
    }

    /**
     * Builds a histogram of delay minutes over HistoricoCandidatos in the date range, with five
     * labelled buckets and one count each.
     */
    public DefaultTableModel DatosConsultaRetrasos_AgrupadosH() {
        DefaultTableModel modelo = new DefaultTableModel();

        String Condicion = PedirCondicion("HistoricoCandidatos.HoraCita");
        String colasvalidas = Selector.getSelector().ColasValidas();
        String turno = Selector.getSelector().PedirTurno();
        if (!turno.equals(" ")) {
            turno = " AND Turno = '" + turno + "' ";
        }

        bd.estableceConexion();

        // DATEDIFF in minutes counts minute boundaries crossed: 5 falls in '  <5', 6 in ' <10', 30
        // in ' <30' and 31 in '>30'. Negative values land in the first bucket, and a NULL
        // HoraAtendido makes every WHEN unknown, so that row ends in '>30'. The leading spaces
        // make the text ORDER BY ascending, because two spaces sort before one and a space sorts
        // before '<' and '>'. The CASE is repeated in GROUP BY because SQL Server cannot group by
        // a select alias.
        String SQL1 =
                "SELECT Retraso , Numero" +
                " FROM (SELECT  CASE" +
                " WHEN DATEDIFF(MINUTE, HoraCalculada2,HoraAtendido) < 6 THEN '  <5'" +
                " WHEN DATEDIFF(MINUTE, HoraCalculada2,HoraAtendido) < 11 THEN ' <10'" +
                " WHEN DATEDIFF(MINUTE, HoraCalculada2,HoraAtendido) < 21 THEN ' <20'" +
                " WHEN DATEDIFF(MINUTE, HoraCalculada2,HoraAtendido) < 31 THEN ' <30'" +
                " ELSE '>30' END AS Retraso, COUNT(*)  AS Numero " +
                " FROM HistoricoCandidatos" +
                " WHERE HistoricoCandidatos.Cola IN(" + colasvalidas + ")" +
                " AND " + Condicion + " AND Estado IN ('F','S','A','D') " + turno +
                " GROUP BY CASE " +
                " WHEN DATEDIFF(MINUTE, HoraCalculada2,HoraAtendido) < 6 THEN '  <5'" +
                " WHEN DATEDIFF(MINUTE, HoraCalculada2,HoraAtendido) < 11 THEN ' <10'" +
                " WHEN DATEDIFF(MINUTE, HoraCalculada2,HoraAtendido) < 21 THEN ' <20'" +
                " WHEN DATEDIFF(MINUTE, HoraCalculada2,HoraAtendido) < 31 THEN ' <30'" +
                " ELSE '>30' END) derivedtbl_1 ORDER BY Retraso";

        // The HP switch applies inside every CASE branch, in both the select list and GROUP BY, so
        // the two stay identical.
        SQL1 = transformaACodEsta(SQL1);
        SQL1 = transformaAHoraPresente(SQL1);

        ResultSet rs = bd.dameLista(SQL1);
        ConversorResultSetADefaultTableModel.rellena(rs, modelo);

        bd.cierraConexion();
        return modelo;
    }

    /**
     * Uses the same buckets as DatosConsultaRetrasos_AgrupadosH, but over Candidatos with no date
     * range.
     */
    public DefaultTableModel DatosConsultaRetrasos_Agrupados() {
        DefaultTableModel modelo = new DefaultTableModel();

        String colasvalidas = Selector.getSelector().ColasValidas();
        String turno = Selector.getSelector().PedirTurno();
        if (!turno.equals(" ")) {
            turno = " AND Turno = '" + turno + "' ";
        }

        bd.estableceConexion();

        // Thresholds, labels and spacing match the HistoricoCandidatos version, so both give the
        // same bucket set in the same order.
        String SQL1 =
                "SELECT Retraso , Numero" +
                " FROM (SELECT  CASE" +
                " WHEN DATEDIFF(MINUTE, HoraCalculada2,HoraAtendido) < 6 THEN '  <5'" +
                " WHEN DATEDIFF(MINUTE, HoraCalculada2,HoraAtendido) < 11 THEN ' <10'" +
                " WHEN DATEDIFF(MINUTE, HoraCalculada2,HoraAtendido) < 21 THEN ' <20'" +
                " WHEN DATEDIFF(MINUTE, HoraCalculada2,HoraAtendido) < 31 THEN ' <30'" +
                " ELSE '>30' END AS Retraso, COUNT(*)  AS Numero " +
                " FROM Candidatos" +
                " WHERE Candidatos.Cola IN(" + colasvalidas + ")" +
                " AND Estado IN ('F','S','A','D') " + turno +
                " GROUP BY CASE " +
                " WHEN DATEDIFF(MINUTE, HoraCalculada2,HoraAtendido) < 6 THEN '  <5'" +
                " WHEN DATEDIFF(MINUTE, HoraCalculada2,HoraAtendido) < 11 THEN ' <10'" +
                " WHEN DATEDIFF(MINUTE, HoraCalculada2,HoraAtendido) < 21 THEN ' <20'" +
                " WHEN DATEDIFF(MINUTE, HoraCalculada2,HoraAtendido) < 31 THEN ' <30'" +
                " ELSE '>30' END) derivedtbl_1 ORDER BY Retraso";

        SQL1 = transformaACodEsta(SQL1);
        SQL1 = transformaAHoraPresente(SQL1);

        ResultSet rs = bd.dameLista(SQL1);
        ConversorResultSetADefaultTableModel.rellena(rs, modelo);

        bd.cierraConexion();
        return modelo;
    }

    /**
     * Gives the average, count and maximum delay per queue description, in truncated minutes, for
     * F and S rows delayed more than one second in the date range.
     */
    public DefaultTableModel DatosConsultaRetrasos_Cola() {
        DefaultTableModel modelo = new DefaultTableModel();

        String Condicion = PedirCondicion("HistoricoCandidatos.HoraCita");
        String colasvalidas = Selector.getSelector().ColasValidas();
        String turno = Selector.getSelector().PedirTurno();
        if (!turno.equals(" ")) {
            turno = " AND Turno = '" + turno + "' ";
        }

        bd.estableceConexion();

        // The outer Descripcion is the derived table's column. transformaACodEsta renames it and
        // Colas.Descripcion alike, so the GROUP BY still resolves when grouping by category.
        String SQL =
                "SELECT Descripcion, AVG(Retraso/60) AS Retraso_Medio, COUNT(*)  AS Numero, MAX(Retraso/60) AS Maximo " +
                "FROM " +
                "(SELECT Colas.Descripcion, DATEDIFF(s,HistoricoCandidatos.HoraCalculada2,HistoricoCandidatos.HoraAtendido) AS Retraso " +
                " FROM HistoricoCandidatos INNER JOIN Colas ON HistoricoCandidatos.Cola = Colas.Cola " +
                " WHERE DATEDIFF(s,HistoricoCandidatos.HoraCalculada2,HistoricoCandidatos.HoraAtendido) > 1" +
                " AND HistoricoCandidatos.Cola IN(" + colasvalidas + ")" +
                " AND " + Condicion + " AND Estado IN ('F','S') " + turno +
                " )  derivedtbl_1 " +
                "  GROUP BY Descripcion";

        SQL = transformaACodEsta(SQL);
        SQL = transformaAHoraPresente(SQL);

        ResultSet rs = bd.dameLista(SQL);
        ConversorResultSetADefaultTableModel.rellena(rs, modelo);

        bd.cierraConexion();
        return modelo;
    }

    /**
     * Gives the average and maximum service time per queue, from HoraAtendido to HoraFinalizado,
     * in truncated minutes, for F and S rows. It has no turno filter and never calls
     * transformaAHoraPresente.
     */
    public DefaultTableModel DatosConsultaTiempoMedio_Cola() {
        DefaultTableModel modelo = new DefaultTableModel();

        String Condicion = PedirCondicion("HistoricoCandidatos.HoraCita");
        String colasvalidas = Selector.getSelector().ColasValidas();

        bd.estableceConexion();

        String SQL =
                "SELECT Descripcion, AVG(Tiempo/60) AS Tiempo_Medio, COUNT(*)  AS Numero, MAX(Tiempo/60) AS Maximo " +
                "FROM " +
                "(SELECT Colas.Descripcion, DATEDIFF(s,HistoricoCandidatos.HoraAtendido, HistoricoCandidatos.HoraFinalizado) AS Tiempo " +
                " FROM HistoricoCandidatos INNER JOIN Colas ON HistoricoCandidatos.Cola = Colas.Cola " +
                " WHERE HistoricoCandidatos.Cola IN(" + colasvalidas + ")" +
                " AND " + Condicion + " AND Estado IN ('F','S')) derivedtbl_1 " +
                "  GROUP BY Descripcion";

        SQL = transformaACodEsta(SQL);

        ResultSet rs = bd.dameLista(SQL);
        ConversorResultSetADefaultTableModel.rellena(rs, modelo);

        bd.cierraConexion();
        return modelo;
    }

    /**
     * Gives delay statistics per hour of HoraAtendido (0 to 23); hours with no qualifying rows
     * produce no row.
     */
    public DefaultTableModel DatosConsultaRetrasos_Hora() {
        DefaultTableModel modelo = new DefaultTableModel();

        String Condicion = PedirCondicion("HistoricoCandidatos.HoraCita");
        String colasvalidas = Selector.getSelector().ColasValidas();
        String turno = Selector.getSelector().PedirTurno();
        if (!turno.equals(" ")) {
            turno = " AND Turno = '" + turno + "' ";
        }

        bd.estableceConexion();

        String SQL =
                "SELECT Hora, AVG(Retraso/60) AS MediaRetraso, COUNT(*) AS Numero, MAX(Retraso/60) AS Maximo " +
                "FROM " +
                "(SELECT DATEPART(hh, HoraAtendido) AS Hora, DATEDIFF(s, HoraCalculada2, HoraAtendido) AS Retraso" +
                " FROM HistoricoCandidatos " +
                "WHERE DATEDIFF(s,HistoricoCandidatos.HoraCalculada2, HistoricoCandidatos.HoraAtendido) > 1" +
                " AND HistoricoCandidatos.Cola IN(" + colasvalidas + ")" +
                " AND " + Condicion + " AND Estado IN ('F','S') " + turno +
                " ) derivedtbl_1 " +
                " GROUP BY Hora ";

        SQL = transformaACodEsta(SQL);
        // With HP on, HoraPresente replaces HoraCalculada2 only inside DATEDIFF; the hour grouping
        // still comes from HoraAtendido.
        SQL = transformaAHoraPresente(SQL);

        ResultSet rs = bd.dameLista(SQL);
        ConversorResultSetADefaultTableModel.rellena(rs, modelo);

        bd.cierraConexion();
        return modelo;
    }

    /**
     * Sums free, busy and non-operative seconds per operator and turns them into minutes by
     * integer division by 60. The date range is tested on HistoricoAcciones.FechaConexion.
     */
    public DefaultTableModel DatosConsultaTiemposOperador() {
        DefaultTableModel modelo = new DefaultTableModel();

        String Condicion = PedirCondicion("HistoricoAcciones.FechaConexion");

        bd.estableceConexion();

        String SQL =
                "SELECT Operadores.codigo, Operadores.Nombre, SUM(HistoricoAcciones.TiempoLibre) / 60 AS Tiempo_Libre, "
                + " SUM(HistoricoAcciones.TiempoOcupado) / 60 AS Tiempo_Ocupado, SUM(HistoricoAcciones.TiempoDescanso) / 60 AS Tiempo_NoOperativo"
                + " FROM HistoricoAcciones "
                + " INNER JOIN Operadores ON "
                + " HistoricoAcciones.Codigo = Operadores.codigo"
                + " WHERE " + Condicion;

        // The turno clause has to follow the WHERE condition and precede GROUP BY, so it is
        // appended to the text here.
        String turno = Selector.getSelector().PedirTurno();
        if (!turno.equals(" ")) {
            turno = " AND Turno = '" + turno + "' ";
            SQL += turno;
        }

        SQL += " GROUP BY Operadores.codigo, Operadores.Nombre "
                + " ORDER BY Nombre";

        // The text contains HistoricoAcciones, so the CP filter is skipped, and no queue names
        // appear, so the category rewrite changes nothing.
        SQL = transformaACodEsta(SQL);

        ResultSet rs = bd.dameLista(SQL);
        ConversorResultSetADefaultTableModel.rellena(rs, modelo);

        bd.cierraConexion();
        return modelo;
    }

    /**
     * Gives the same per-operator time totals, over AccionesHoy with no date range.
     */
    public DefaultTableModel DatosConsultaTiemposOperadorActual() {
        DefaultTableModel modelo = new DefaultTableModel();

        bd.estableceConexion();

        String SQL =
                "SELECT Operadores.codigo, Operadores.Nombre, SUM(AccionesHoy.TiempoLibre) / 60 AS Tiempo_Libre, "
                + " SUM(AccionesHoy.TiempoOcupado) / 60 AS Tiempo_Ocupado, SUM(AccionesHoy.TiempoDescanso) / 60 AS Tiempo_NoOperativo"
                + " FROM AccionesHoy "
                + " INNER JOIN Operadores ON "
                + " AccionesHoy.Codigo = Operadores.codigo";

        String turno = Selector.getSelector().PedirTurno();
        if (!turno.equals(" ")) {
            // No WHERE precedes this point, so the turno filter opens one itself.
            SQL += " WHERE Turno = '" + turno + "' ";
        }

        SQL += " GROUP BY Operadores.codigo, Operadores.Nombre"
                + " ORDER BY Nombre";

        // The text contains AccionesHoy, so the CP filter is skipped here as well.
        SQL = transformaACodEsta(SQL);

        ResultSet rs = bd.dameLista(SQL);
        ConversorResultSetADefaultTableModel.rellena(rs, modelo);

        bd.cierraConexion();
        return modelo;
    }

    /**
     * Counts F and S rows in Candidatos per operator and queue description, ordered by operator
     * name.
     */
    public DefaultTableModel DatosConsultaServiciosOperadorActual() {
        DefaultTableModel modelo = new DefaultTableModel();

        String colasvalidas = Selector.getSelector().ColasValidas();

        bd.estableceConexion();

        // COUNT(Colas.Cola) counts the joined rows; after the category rewrite it counts
        // CategoriasEsta.CodigoEstadistico instead.
        String SQL =
                " SELECT Operadores.codigo, Operadores.Nombre, Colas.Descripcion, COUNT(Colas.Cola) AS Numero"
                + " FROM Candidatos"
                + " INNER JOIN  Colas ON Candidatos.Cola = Colas.Cola"
                + " INNER JOIN Operadores ON  Candidatos.Operador = Operadores.codigo "
                + " WHERE Candidatos.Cola IN(" + colasvalidas + ") "
                + " AND Candidatos.Estado IN ('F','S') ";

        String turno = Selector.getSelector().PedirTurno();
        if (!turno.equals(" ")) {
            SQL += " AND Turno = '" + turno + "' ";
        }

        SQL += " "
                + " GROUP BY Colas.Descripcion, Operadores.codigo, Operadores.Nombre"
                + " ORDER BY  Operadores.Nombre";

        SQL = transformaACodEsta(SQL);

        ResultSet rs = bd.dameLista(SQL);
        ConversorResultSetADefaultTableModel.rellena(rs, modelo);

        bd.cierraConexion();
        return modelo;
    }

    /**
     * Gives the same per-operator, per-queue counts over HistoricoCandidatos, limited to the
     * HoraCita date range.
     */
    public DefaultTableModel DatosConsultaServiciosOperador() {
        DefaultTableModel modelo = new DefaultTableModel();

        String Condicion = PedirCondicion("HistoricoCandidatos.HoraCita");
        String colasvalidas = Selector.getSelector().ColasValidas();

        bd.estableceConexion();

        String SQL =
                " SELECT Operadores.codigo, Operadores.Nombre, Colas.Descripcion, COUNT(Colas.Cola) AS Numero"
                + " FROM HistoricoCandidatos"
                + " INNER JOIN Colas ON HistoricoCandidatos.Cola = Colas.Cola "
                + " INNER JOIN Operadores ON HistoricoCandidatos.Operador = Operadores.codigo "
                + " WHERE HistoricoCandidatos.Cola IN(" + colasvalidas + ") AND " + Condicion + " AND HistoricoCandidatos.Estado IN ('F','S') ";

        String turno = Selector.getSelector().PedirTurno();
        if (!turno.equals(" ")) {
            SQL += " AND Turno = '" + turno + "' ";
        }

        SQL += " GROUP BY Colas.Descripcion, Operadores.codigo, Operadores.Nombre"
                + " ORDER BY  Operadores.Nombre";

        SQL = transformaACodEsta(SQL);

        ResultSet rs = bd.dameLista(SQL);
        ConversorResultSetADefaultTableModel.rellena(rs, modelo);

        bd.cierraConexion();
        return modelo;
    }

    /**
     * Returns "campo >= start AND campo <= end" for the Selector dates. Start is FechaI at
     * 00:00:00. End is 23:59:59 of FechaI when the single-day radio is on, and of FechaF
     * otherwise, so both end days are included. The trailing space lets callers append the turno
     * clause directly.
     */
    public String PedirCondicion(String campo) {
        // Builds a new formatter on each call; the yyyy-MM-dd text plus a time is parsed by SQL
        // Server's CONVERT.
        SimpleDateFormat dateFormatAMD = new SimpleDateFormat("yyyy-MM-dd");

        String f1 = dateFormatAMD.format(Selector.getSelector().getFechaI()) + " 00:00:00";
        String f2 = "";
        if (Selector.getSelector().getjRadioFI()) {
            f2 = dateFormatAMD.format(Selector.getSelector().getFechaI()) + " 23:59:59";
        } else {
            f2 = dateFormatAMD.format(Selector.getSelector().getFechaF()) + " 23:59:59";
        }

        String fin = campo + " >= CONVERT(DATETIME,'" + f1 + "', 102) AND " +
                campo + " <= CONVERT(DATETIME,'" + f2 + "', 102) ";
        return fin;
    }

    /**
     * Lower bound only, without the column name, for queries that need other conditions between
     * the two bounds.
     */
    public String PedirFechaInicial() {
        SimpleDateFormat dateFormatAMD = new SimpleDateFormat("yyyy-MM-dd");

        String f1 = dateFormatAMD.format(Selector.getSelector().getFechaI()) + " 00:00:00";
        String fin =  " >= CONVERT(DATETIME,'" + f1 + "', 102)" ;
        return fin;
    }

    /**
     * Upper bound only; it uses the same FechaI/FechaF choice as PedirCondicion, so the split
     * bounds match the combined condition.
     */
    public String PedirFechaFinal() {
        SimpleDateFormat dateFormatAMD = new SimpleDateFormat("yyyy-MM-dd");

        String f1 = "";
        if (Selector.getSelector().getjRadioFI()) {
            f1 = dateFormatAMD.format(Selector.getSelector().getFechaI()) + " 23:59:59";
        } else {
            f1 = dateFormatAMD.format(Selector.getSelector().getFechaF()) + " 23:59:59";
        }
        String fin = " <= CONVERT(DATETIME,'" + f1 + "', 102) ";
        return fin;
    }

    /**
     * Counts tickets per day of HoraPresente. The day of year is also grouped so the ORDER BY can
     * use it, since SQL Server only lets an aggregated query order by grouped expressions.
     */
    public DefaultTableModel DatosConsultaTicketEmitidosPorFecha() {
        DefaultTableModel modelo = new DefaultTableModel();


        String Condicion = PedirCondicion("HistoricoCandidatos.HoraCita");
        String turno = Selector.getSelector().PedirTurno();
        if (!turno.equals(" ")) {
            turno = " AND Turno = '" + turno + "' ";
        }
        String colasvalidas = Selector.getSelector().ColasValidas();

        bd.estableceConexion();

        String SQL = "SELECT CONVERT(nchar(10), HoraPresente, 103) AS Fecha, COUNT(*) AS Total"
                + " FROM HistoricoCandidatos "
                + " WHERE HistoricoCandidatos.Cola IN(" + colasvalidas + ") AND " + Condicion + " AND (Estado <> ' ') " + turno + " "
                + "GROUP BY CONVERT(nchar(10), HoraPresente, 103), DATEPART(y, HoraPresente) ORDER BY DATEPART(y, HoraPresente) ";

        SQL = transformaACodEsta(SQL);

        ResultSet rs = bd.dameLista(SQL);
        ConversorResultSetADefaultTableModel.rellena(rs, modelo);

        bd.cierraConexion();
        return modelo;
    }

    /**
     * Returns one row per ticket with its raw HoraPresente, ordered by time, with no aggregation.
     */
    public DefaultTableModel DatosConsultaTicketEmitidosPorHoraMinuto1() {
        DefaultTableModel modelo = new DefaultTableModel();

        String Condicion = PedirCondicion("HistoricoCandidatos.HoraCita");
        String colasvalidas = Selector.getSelector().ColasValidas();

        bd.estableceConexion();

        String turno = Selector.getSelector().PedirTurno();
        if (!turno.equals(" ")) {
            turno = " AND Turno = '" + turno + "' ";
        }

        String SQL = " Select HistoricoCandidatos.HoraPresente  AS Horas FROM HistoricoCandidatos "
                + " WHERE HistoricoCandidatos.Cola IN(" + colasvalidas + ") AND " + Condicion + " AND (Estado <> ' ') " + turno +
                " ORDER BY HistoricoCandidatos.HoraPresente";

        SQL = transformaACodEsta(SQL);

        ResultSet rs = bd.dameLista(SQL);
        ConversorResultSetADefaultTableModel.rellena(rs, modelo);

        bd.cierraConexion();
        return modelo;
    }

    /**
     * Counts tickets per hour of HoraPresente; hours without tickets produce no row.
     */
    public DefaultTableModel DatosConsultaTicketEmitidosPorHoraMinuto2() {
        DefaultTableModel modelo = new DefaultTableModel();

        String Condicion = PedirCondicion("HistoricoCandidatos.HoraCita");
        String colasvalidas = Selector.getSelector().ColasValidas();

        bd.estableceConexion();

        String turno = Selector.getSelector().PedirTurno();
        if (!turno.equals(" ")) {
            turno = " AND Turno = '" + turno + "' ";
        }

        String SQL = " SELECT DATEPART(hh, HistoricoCandidatos.HoraPresente)  AS Horas, COUNT(*) AS Total"
                + " FROM HistoricoCandidatos  WHERE HistoricoCandidatos.Cola IN(" + colasvalidas + ") AND " + Condicion + " AND (Estado <> ' ') " + turno
                + " GROUP BY DATEPART(hh, HistoricoCandidatos.HoraPresente) ORDER BY Horas";

        SQL = transformaACodEsta(SQL);

        ResultSet rs = bd.dameLista(SQL);
        ConversorResultSetADefaultTableModel.rellena(rs, modelo);

        bd.cierraConexion();
        return modelo;
    }

    /**
     * Counts Estado 'D' rows per hour of HoraPresente; the result has no ORDER BY.
     */
    public DefaultTableModel DatosConsultaTicketAbandonadosPorHora() {
        DefaultTableModel modelo = new DefaultTableModel();

        String Condicion = PedirCondicion("HistoricoCandidatos.HoraCita");
        String colasvalidas = Selector.getSelector().ColasValidas();

        bd.estableceConexion();

        String turno = Selector.getSelector().PedirTurno();
        if (!turno.equals(" ")) {
            turno = " AND Turno = '" + turno + "' ";
        }

        String SQL = " SELECT DATEPART(hh, HistoricoCandidatos.HoraPresente)   AS Horas, COUNT(*) AS Total"
                + " FROM HistoricoCandidatos "
                + " WHERE HistoricoCandidatos.Cola IN(" + colasvalidas + ") AND " + Condicion + " AND (Estado = 'D') " + turno
                + " GROUP BY DATEPART(hh, HistoricoCandidatos.HoraPresente)";

        SQL = transformaACodEsta(SQL);

        ResultSet rs = bd.dameLista(SQL);
        ConversorResultSetADefaultTableModel.rellena(rs, modelo);

        bd.cierraConexion();
        return modelo;
    }

    /**
     * Counts per queue description over Candidatos, with no date range; the turno clause goes
     * before GROUP BY.
     */
    public DefaultTableModel DatosConsultaTicketEmitidosPorColaActual() {
        DefaultTableModel modelo = new DefaultTableModel();

        String turno = Selector.getSelector().PedirTurno();
        String colasvalidas = Selector.getSelector().ColasValidas();

        bd.estableceConexion();

        String SQL = "SELECT Colas.Descripcion, COUNT(*) AS Total "
                + " FROM Candidatos INNER JOIN Colas ON Candidatos.Cola = Colas.Cola "
                + " WHERE Candidatos.Cola IN(" + colasvalidas + ") "
                + " AND Estado <> ' ' ";
        if (!turno.equals(" ")) {
            SQL += " "
                    + " AND Turno = '" + turno + "' ";
        }

        SQL += " "
                + "GROUP BY Colas.Descripcion ";

        SQL = transformaACodEsta(SQL);

        ResultSet rs = bd.dameLista(SQL);
        ConversorResultSetADefaultTableModel.rellena(rs, modelo);

        bd.cierraConexion();
        return modelo;
    }

    /**
     * Counts Candidatos rows per Origen value in the valid queues.
     */
    public DefaultTableModel DatosConsultaOrigenActual() {
        DefaultTableModel modelo = new DefaultTableModel();

        String turno = Selector.getSelector().PedirTurno();
        String colasvalidas = Selector.getSelector().ColasValidas();

        bd.estableceConexion();

        String SQL = "SELECT Candidatos.Origen, COUNT(*) AS Total "
                + " FROM Candidatos "
                + " WHERE Candidatos.Cola IN(" + colasvalidas + ")  ";
        if (!turno.equals(" ")) {
            SQL += " "
                    + " AND Turno = '" + turno + "' ";
        }

        SQL += " "
                + "GROUP BY Candidatos.Origen ";

        SQL = transformaACodEsta(SQL);

        ResultSet rs = bd.dameLista(SQL);
        ConversorResultSetADefaultTableModel.rellena(rs, modelo);

        bd.cierraConexion();
        return modelo;
    }

    /**
     * Counts rows per Origen value over HistoricoCandidatos in the HoraCita date range; its text
     * has no Acciones table, so the CP filter still applies.
     */
    public DefaultTableModel DatosConsultaOrigenHistoricoAcciones() {
        DefaultTableModel modelo = new DefaultTableModel();

        String turno = Selector.getSelector().PedirTurno();
        String colasvalidas = Selector.getSelector().ColasValidas();
        String Condicion = PedirCondicion("HistoricoCandidatos.HoraCita");

        bd.estableceConexion();

        String SQL = "SELECT HistoricoCandidatos.Origen, COUNT(*) AS Total "
                + " FROM HistoricoCandidatos "
                + " WHERE HistoricoCandidatos.Cola IN(" + colasvalidas + ") AND " + Condicion;
        if (!turno.equals(" ")) {
            SQL += " "
                    + " AND Turno = '" + turno + "' ";
        }

        SQL += " "
                + "GROUP BY HistoricoCandidatos.Origen ";

        SQL = transformaACodEsta(SQL);

        ResultSet rs = bd.dameLista(SQL);
        ConversorResultSetADefaultTableModel.rellena(rs, modelo);

        bd.cierraConexion();
        return modelo;
    }

    /**
     * Lists the Candidatos rows in the valid queues, ordered by HoraCita; the category rewrite
     * renames the selected Cola column.
     */
    public DefaultTableModel DatosConsultaTicketRelacionActual() {
        DefaultTableModel modelo = new DefaultTableModel();

        String colasvalidas = Selector.getSelector().ColasValidas();

        bd.estableceConexion();

        String SQL = "SELECT Candidatos.Nif, Candidatos.Nombre, Candidatos.HoraCita, Candidatos.Cola, Candidatos.Estado, Candidatos.NumeroTicket  "
                + " FROM Candidatos WHERE Candidatos.Cola IN(" + colasvalidas + ") ";
        String turno = Selector.getSelector().PedirTurno();
        if (!turno.equals(" ")) {
            SQL += " AND Turno = '" + turno + "' ";
        }

        SQL += " "
                + "ORDER BY Candidatos.HoraCita ";

        SQL = transformaACodEsta(SQL);

        ResultSet rs = bd.dameLista(SQL);
        ConversorResultSetADefaultTableModel.rellena(rs, modelo);

        bd.cierraConexion();
        return modelo;
    }

    /**
     * Gives delay statistics per queue over Candidatos; the query is built open so that the
     * optional turno lands inside the derived table.
     */
    public DefaultTableModel DatosConsultaRetrasos_ColaActual() {
        DefaultTableModel modelo = new DefaultTableModel();

        String colasvalidas = Selector.getSelector().ColasValidas();

        bd.estableceConexion();

        String SQL =
                "SELECT Descripcion, AVG(Retraso/60) AS Retraso_Medio, COUNT(*)  AS Numero, MAX(Retraso/60) AS Maximo " +
                "FROM " +
                "(SELECT Colas.Descripcion, DATEDIFF(s,Candidatos.HoraCalculada2, Candidatos.HoraAtendido) AS Retraso " +
                " FROM Candidatos INNER JOIN Colas ON Candidatos.Cola = Colas.Cola " +
                " WHERE  DATEDIFF(s,Candidatos.HoraCalculada2, Candidatos.HoraAtendido) > 1" +
                " AND Candidatos.Cola IN ("+ colasvalidas+") AND Estado IN ('F','S')";
        String turno = Selector.getSelector().PedirTurno();
        if (!turno.equals(" ")) {
            SQL += " AND Turno = '" + turno + "' ";
        }
        // Closes the derived table after the optional turno clause, so the filter applies to the
        // inner rows before grouping.
        SQL += ")  derivedtbl_1" +
                " GROUP BY Descripcion";

        SQL = transformaACodEsta(SQL);
        SQL = transformaAHoraPresente(SQL);

        ResultSet rs = bd.dameLista(SQL);
        ConversorResultSetADefaultTableModel.rellena(rs, modelo);

        bd.cierraConexion();
        return modelo;
    }

    /**
     * Measures, per queue, the delay so far of Estado 'P' rows, from HoraCalculada2 to the
     * server's GETDATE(), with no minimum threshold and no turno filter.
     */
    public DefaultTableModel DatosConsultaRetrasos_ColaPresentesActual() {
        DefaultTableModel modelo = new DefaultTableModel();

        String colasvalidas = Selector.getSelector().ColasValidas();

        bd.estableceConexion();

        String SQL =
                "SELECT Descripcion, AVG(Retraso/60) AS Retraso_Medio, COUNT(*)  AS Numero, MAX(Retraso/60) AS Maximo " +
                "FROM " +
                "(SELECT Colas.Descripcion, DATEDIFF(s, Candidatos.HoraCalculada2, GETDATE()) AS Retraso " +
                " FROM Candidatos INNER JOIN Colas ON Candidatos.Cola = Colas.Cola " +
                " WHERE  Candidatos.Cola IN("+colasvalidas+") AND (Estado = 'P'))  derivedtbl_1" +
                " GROUP BY Descripcion";

        SQL = transformaACodEsta(SQL);
        SQL = transformaAHoraPresente(SQL);

        ResultSet rs = bd.dameLista(SQL);
        ConversorResultSetADefaultTableModel.rellena(rs, modelo);

        bd.cierraConexion();
        return modelo;
    }

    /**
     * Gives the per-hour delay statistics over Candidatos, again closing the derived table after
     * the optional turno clause.
     */
    public DefaultTableModel DatosConsultaRetrasos_HoraActual() {
        DefaultTableModel modelo = new DefaultTableModel();

        String colasvalidas = Selector.getSelector().ColasValidas();

        bd.estableceConexion();

        String SQL =
                "SELECT Hora, AVG(Retraso /60) AS MediaRetraso, COUNT(*) AS Numero, MAX(Retraso/60) AS Maximo " +
                "FROM " +
                "(SELECT DATEPART(hh, HoraAtendido) AS Hora, DATEDIFF(s, HoraCalculada2, HoraAtendido) AS Retraso" +
                " FROM Candidatos " +
                " WHERE  DATEDIFF(s,Candidatos.HoraCalculada2, Candidatos.HoraAtendido) > 1" +
                " AND Candidatos.Cola IN ("+colasvalidas+") AND Estado IN ('F','S')";
        String turno = Selector.getSelector().PedirTurno();
        if (!turno.equals(" ")) {
            SQL += " AND Turno = '" + turno + "' ";
        }
        SQL += ")  derivedtbl_1" +
                " GROUP BY Hora ";

        SQL = transformaACodEsta(SQL);
        SQL = transformaAHoraPresente(SQL);

        ResultSet rs = bd.dameLista(SQL);
        ConversorResultSetADefaultTableModel.rellena(rs, modelo);

        bd.cierraConexion();
        return modelo;
    }

    /**
     * Counts Candidatos tickets per hour of HoraPresente in the valid queues.
     */
    public DefaultTableModel DatosConsultaTicketEmitidosPorHoraActual() {
        DefaultTableModel modelo = new DefaultTableModel();

        String colasvalidas = Selector.getSelector().ColasValidas();

        bd.estableceConexion();
        String SQL = " SELECT DATEPART(hh, Candidatos.HoraPresente)  AS Horas, COUNT(*) AS Total"
                + " FROM Candidatos  WHERE Candidatos.Cola IN(" + colasvalidas + ") AND (Estado <> ' ') ";
        String turno = Selector.getSelector().PedirTurno();
        if (!turno.equals(" ")) {
            SQL += " AND Turno = '" + turno + "' ";
        }

        SQL += " GROUP BY DATEPART(hh, Candidatos.HoraPresente)";

        SQL = transformaACodEsta(SQL);

        ResultSet rs = bd.dameLista(SQL);
        ConversorResultSetADefaultTableModel.rellena(rs, modelo);

        bd.cierraConexion();
        return modelo;
    }

    /**
     * Returns one row per Candidatos ticket with its raw HoraPresente, ordered by time.
     */
    public DefaultTableModel DatosConsultaTicketEmitidosPorHoraMinutoActual() {
        DefaultTableModel modelo = new DefaultTableModel();

        String colasvalidas = Selector.getSelector().ColasValidas();

        bd.estableceConexion();

        String SQL = " SELECT Candidatos.HoraPresente AS Horas FROM Candidatos "
                + " WHERE Candidatos.Cola IN(" + colasvalidas + ") AND (Estado <> ' ') ";
        String turno = Selector.getSelector().PedirTurno();
        if (!turno.equals(" ")) {
            SQL += " AND Turno = '" + turno + "' ";
        }

        SQL += " "
                + "ORDER BY Candidatos.HoraPresente";

        SQL = transformaACodEsta(SQL);
        ResultSet rs = bd.dameLista(SQL);
        ConversorResultSetADefaultTableModel.rellena(rs, modelo);

        bd.cierraConexion();
        return modelo;
    }

    /**
     * Counts Candidatos rows with LEN(Niu) > 8, giving one row for each pair of HoraCita hour and
     * Estado.
     */
    public DefaultTableModel DatosConsultaRentaPorEstadoHoraActual() {
        DefaultTableModel modelo = new DefaultTableModel();
        
        String colasvalidas = Selector.getSelector().ColasValidas();

        bd.estableceConexion();

        String SQL = "SELECT DATEPART(hh, HoraCita) AS Horas, COUNT(*) AS Total, Estado "
                + " FROM Candidatos WHERE Candidatos.Cola IN(" + colasvalidas + ") " +
                "AND (LEN(Niu) > 8) ";
        String turno = Selector.getSelector().PedirTurno();
        if (!turno.equals(" ")) {
            SQL += " AND Turno = '" + turno + "' ";
        }
        SQL += "GROUP BY DATEPART(hh, HoraCita), Estado ";

        SQL = transformaACodEsta(SQL);

        ResultSet rs = bd.dameLista(SQL);
        ConversorResultSetADefaultTableModel.rellena(rs, modelo);

        bd.cierraConexion();
        return modelo;
    }

    /**
     * estado is put verbatim inside IN (...), so the caller passes SQL literals such as 'F','S';
     * the counts are per hour of HoraCita.
     */
    public DefaultTableModel DatosConsultaRentaPorEstadoHoraActual1(String estado) {
        DefaultTableModel modelo = new DefaultTableModel();
        String colasvalidas = Selector.getSelector().ColasValidas();

        bd.estableceConexion();

        String SQL = "SELECT DATEPART(hh, HoraCita) AS Horas, COUNT(*) AS Total "
                + " FROM Candidatos WHERE Candidatos.Cola IN(" + colasvalidas + ") " +
                "AND (LEN(Niu) > 8) AND " +
                " Estado IN (" + estado + ") ";
        String turno = Selector.getSelector().PedirTurno();
        if (!turno.equals(" ")) {
            SQL += " AND Turno = '" + turno + "' ";
        }
        SQL += " GROUP BY DATEPART(hh, HoraCita) ";
        SQL = transformaACodEsta(SQL);
        ResultSet rs = bd.dameLista(SQL);
        ConversorResultSetADefaultTableModel.rellena(rs, modelo);

        bd.cierraConexion();
        return modelo;
    }

    /**
     * Uses the same filter as DatosConsultaRentaPorEstadoHoraActual1, grouped by exact HoraCita
     * instead of by hour.
     */
    public DefaultTableModel DatosConsultaRentaPorEstadoHoraMinutoActual1(String estado) {

        DefaultTableModel modelo = new DefaultTableModel();
        String colasvalidas = Selector.getSelector().ColasValidas();

        bd.estableceConexion();

        String SQL = "SELECT HoraCita AS Horas, COUNT(*) AS Total "
                + " FROM Candidatos WHERE Candidatos.Cola IN(" + colasvalidas + ") " +
                "AND (LEN(Niu) > 8) AND " +
                " Estado IN (" + estado + ") ";
        String turno = Selector.getSelector().PedirTurno();
        if (!turno.equals(" ")) {
            SQL += " AND Turno = '" + turno + "' ";
        }
        SQL += " GROUP BY  HoraCita ";

        SQL = transformaACodEsta(SQL);
        ResultSet rs = bd.dameLista(SQL);
        ConversorResultSetADefaultTableModel.rellena(rs, modelo);

        bd.cierraConexion();
        return modelo;
    }

    /**
     * Returns the distinct HoraCita values of the same row set with no count; the GROUP BY acts as
     * DISTINCT.
     */
    public DefaultTableModel DatosConsultaRentaPorEstadoHoraMinutoActual1Vacia() {
        DefaultTableModel modelo = new DefaultTableModel();
        String colasvalidas = Selector.getSelector().ColasValidas();

        bd.estableceConexion();

        String SQL = "SELECT HoraCita AS Horas "
                + "FROM Candidatos WHERE Candidatos.Cola IN(" + colasvalidas + ") " +
                "AND (LEN(Niu) > 8) ";

        String turno = Selector.getSelector().PedirTurno();
        if (!turno.equals(" ")) {
            SQL += " AND Turno = '" + turno + "' ";
        }

        SQL += " GROUP BY HoraCita ";
        SQL = transformaACodEsta(SQL);
        ResultSet rs = bd.dameLista(SQL);
        ConversorResultSetADefaultTableModel.rellena(rs, modelo);

        bd.cierraConexion();
        return modelo;
    }

    /**
     * Counts Huecos rows per hour whose HoraCita is later than the database's current time; { fn
     * NOW() } is JDBC escape syntax that the driver translates.
     */
    public DefaultTableModel DatosConsultaHuecosHoraActual() {
        DefaultTableModel modelo = new DefaultTableModel();
        String colasvalidas = Selector.getSelector().ColasValidas();

        bd.estableceConexion();

        String SQL = "SELECT DATEPART(hh, HoraCita) AS Horas, COUNT(*) AS Total "
                + " FROM Huecos WHERE Huecos.Cola IN(" + colasvalidas + ") " +
                "AND huecos.HoraCita > { fn NOW() } ";
        String turno = Selector.getSelector().PedirTurno();
        if (!turno.equals(" ")) {
            SQL += " AND Turno = '" + turno + "' ";
        }
        SQL += " GROUP BY DATEPART(hh, HoraCita) ";
        SQL = transformaACodEsta(SQL);
        ResultSet rs = bd.dameLista(SQL);
        ConversorResultSetADefaultTableModel.rellena(rs, modelo);

        bd.cierraConexion();
        return modelo;
    }

    /**
     * Sums four counters per Centro from AccionesHoy. It never calls transformaACodEsta, so
     * neither the CP switch nor the category switch affects it.
     */
    public DefaultTableModel DatosConsultaRentaActual() {
        DefaultTableModel modelo = new DefaultTableModel();

        bd.estableceConexion();

        String SQL = "SELECT Centro, SUM(Impresas) AS Impresas, SUM(Intranet) AS Intranet, "
                + " SUM(numBorradoresConfirmados) AS Borradores_Confirmados, SUM(numBorradoresRectificados) AS Borradores_Rectificados"
                + " FROM AccionesHoy ";
        String turno = Selector.getSelector().PedirTurno();
        if (!turno.equals(" ")) {
            // No WHERE precedes this point, so the turno filter opens one.
            SQL += " "
                    + " WHERE Turno = '" + turno + "' ";
        }
        SQL += " "
                + "GROUP BY Centro";

        ResultSet rs = bd.dameLista(SQL);
        ConversorResultSetADefaultTableModel.rellena(rs, modelo);

        bd.cierraConexion();
        return modelo;
    }

    /**
     * Lists the counters per Puesto, keeping only rows whose four counters add up to more than
     * zero; the turno clause extends that WHERE.
     */
    public DefaultTableModel DatosConsultaRenta2Actual() {
        DefaultTableModel modelo = new DefaultTableModel();

        bd.estableceConexion();
        String turno = Selector.getSelector().PedirTurno();

        String SQL = " SELECT Puesto, Impresas, Intranet, numBorradoresConfirmados, numBorradoresRectificados"
                + " FROM AccionesHoy  WHERE (AccionesHoy.Impresas + AccionesHoy.Intranet + "
                + "AccionesHoy.numBorradoresConfirmados + AccionesHoy.numBorradoresRectificados) > 0 ";
        if (!turno.equals(" ")) {
            SQL += " "
                    + " AND Turno = '" + turno + "' ";
        }
        SQL += " "
                + "ORDER BY Puesto";

        // This query also skips the transform methods, so the switches do not apply.
        ResultSet rs = bd.dameLista(SQL);
        ConversorResultSetADefaultTableModel.rellena(rs, modelo);

        bd.cierraConexion();
        return modelo;
    }

    /**
     * Counts Candidatos rows with LEN(Niu) > 8 per queue description, within the valid queues.
     */
    public DefaultTableModel DatosConsultaCitaPreviaPorColaActual() {
        DefaultTableModel modelo = new DefaultTableModel();

        String colasvalidas = Selector.getSelector().ColasValidas();

        bd.estableceConexion();

        String SQL = "SELECT Colas.Descripcion, COUNT(*) AS Total FROM Candidatos"
                + " INNER JOIN Colas ON Candidatos.Cola = Colas.Cola "
                + " WHERE Candidatos.Cola IN(" + colasvalidas + ") "
                + " AND  LEN(Niu) > 8 ";
        String turno = Selector.getSelector().PedirTurno();
        if (!turno.equals(" ")) {
            SQL += " AND Turno = '" + turno + "' ";
        }

        SQL += " GROUP BY Colas.Descripcion ";
        SQL = transformaACodEsta(SQL);
        ResultSet rs = bd.dameLista(SQL);
        ConversorResultSetADefaultTableModel.rellena(rs, modelo);
        bd.cierraConexion();
        return modelo;
    }

    /**
     * Returns raw Indicadores values with no grouping, for rows whose CodigoEstadistico is '5' and
     * whose Niu and Indicadores are both longer than eight characters.
     */
    public DefaultTableModel DatosConsultaCitaPreviaRentaActual() {

        DefaultTableModel modelo = new DefaultTableModel();
        String colasvalidas = Selector.getSelector().ColasValidas();

        bd.estableceConexion();

        // When grouping by category, the Cola rename turns the queue filter into a second test on
        // Candidatos.CodigoEstadistico, alongside the = '5' test.
        String SQL = "SELECT Indicadores FROM Candidatos "
                + " WHERE Candidatos.CodigoEstadistico = '5' " +
                "AND Candidatos.Cola IN(" + colasvalidas + ") "
                + " AND  LEN(Niu) > 8 AND LEN(Indicadores) > 8";
        String turno = Selector.getSelector().PedirTurno();
        if (!turno.equals(" ")) {
            // Qualified as Candidatos.Turno, unlike the other methods; the text is appended with
            // no GROUP BY or ORDER BY after it.
            SQL += " AND Candidatos.Turno = '" + turno + "' ";
        }
        SQL = transformaACodEsta(SQL);

        ResultSet rs = bd.dameLista(SQL);
        ConversorResultSetADefaultTableModel.rellena(rs, modelo);

        bd.cierraConexion();
        return modelo;
    }
}
